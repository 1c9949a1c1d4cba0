package com.prinora;

import java.io.Serializable;

/**
 * One WeatherBug place. It travels in an Intent extra ("locationdata"), so it is Serializable.
 * City type 0 is a USA place whose forecast is asked for by zip code; any other type is asked for
 * by city code, which is also the default for a place kept by its city code alone.
 */
public class LocationData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cityName;
    private String cityCode;
    private String stateName;
    private String countryName;
    private String zipCode;
    private int cityType = 1;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }
}
