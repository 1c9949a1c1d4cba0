/*
 * Wraps a single static list of WeatherData shared by every instance, so data added through one
 * object is visible through all of them and through the static get.
 */
package com.prinora;

import java.util.ArrayList;
import java.util.List;

public class WeatherDataArray {
    private long id;
    static ArrayList<WeatherData> datas = new ArrayList<>();

    public void add(WeatherData data) {
        datas.add(data);
    }

    public void remove(WeatherData o) {
        datas.remove(o);
    }

    public static WeatherData get(int i) {
        return datas.get(i);
    }

    public List<WeatherData> getAll() {
        return datas;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }

    public List<WeatherData> getDatas() {
        return datas;
    }

    /**
     * Replaces the shared list for all instances; the getters return the live list, not a copy.
     */
    public void setDatas(ArrayList<WeatherData> data) {
        datas = data;
    }

    public ArrayList<WeatherData> getDataList() {
        return datas;
    }
}
