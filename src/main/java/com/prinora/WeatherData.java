/*
 * Plain mutable holder for one location's weather values; the image fields hold drawable resource
 * ids, the rest are strings.
 */
package com.prinora;

public class WeatherData {
    public String cityname;
    public String countryname;
    public String currentcondition;
    public String day;
    public String hightemp;
    public String lowtemp;
    public String shortpred;
    public String statename;
    public String temp;
    public int weatherimage;
    public int bigweatherimage;
    public String zipcode;
}
