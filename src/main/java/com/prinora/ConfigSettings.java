/*
 * Process-wide static settings that ConfigMenu reads and writes: voice and unit codes, the chosen
 * location and several flags.
 */
package com.prinora;

public class ConfigSettings
{
	public static int voicetype = 0;
	public static int unittype = 0;
	
	public static LocationData locdata = null;
	
	public static boolean isitemselected = false;
	public static boolean ismenuopen = false;
	public static boolean iswidgetcelcius = false;
	public static int autoplaystart = 0;
	public static boolean isconfigopen = false;
	
	/**
	 * The instance accessors read and write the same static fields, so every instance shares one
	 * value.
	 */
	public int getvoice()
	{
		return voicetype;
	}
	
	public int getunit()
	{
		return unittype;
	}
	
	public void setunit(int u)
	{
		unittype = u;
	}
	
	public void setvoice(int v)
	{
		voicetype = v;
	}
	
}
