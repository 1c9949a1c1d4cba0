/*
 * Static fields shared across the process: a startup flag that starts true, and location name
 * strings that start empty.
 */
package com.prinora;

public class DataHolder
{
	public static boolean startup = true;
	
	public static String statename = "";
	public static String zipcode = "";
	public static String countryname = "";
	public static String cityname = "";
}
