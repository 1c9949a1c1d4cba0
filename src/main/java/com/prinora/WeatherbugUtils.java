package com.prinora;

import android.content.res.Resources;
import android.text.format.Time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains a number of useful Weatherbug utility methods.
 */
public class WeatherbugUtils {
	
	/**
	 * Daytime covers hours 5 through 20 inclusive: 20:59 counts as day, 21:00 and 4:59 as night.
	 */
	private static final int DAYTIME_BEGIN_HOUR = 5;
	private static final int DAYTIME_END_HOUR = 20;
		
	// Check for these words in conditions. Note that sets of conditions are
	// ordered because words are re-used. (e.g. "Rain" can show up in
	// "Scattered Showers" as well as "Light Rain" while the former should be
	// a scattered shower icon and the latter a light shower icon)
	private static final String[] _iconAlert = { "alert", "advisory", "warning", "watch"	};	
	/**
	 * The checks below match substrings, so "snow" also matches "snowing" and "cold" selects the
	 * snow icon.
	 */
	private static final String[] _iconStorm = { "thunderstorms", "storms" };
	private static final String[] _iconSnow = { "snow", "flurries", "flurry", "sleet", "snow shower", "cold" };
	private static final String[] _iconShower = { "shower", "heavy rain", "mix" };
	private static final String[] _iconScatter = { "rain", "drizzle" };
	private static final String[] _iconClouds = { "cloudy", "hazy", "fog", "foggy", "clouds" };
	private static final String[] _iconClear = { "clear", "sunny", "fair", "windy", "clearing", "hot" };
	
	/**
	 * Gets an icon associated with the given forecast for display.
	 * @param conditions
	 * @return Integer resource id for associated image.
	 */
	public static int getIconForForecast(String conditions, boolean daytime) {
		int iconResource = -1;
		
		conditions = conditions.toLowerCase();
		
		// The first set that matches wins. "Snow Showers" hits snow before shower, and "Light
		// Rain" falls through to the scattered set.
		if (stringContains(conditions, _iconAlert))
			iconResource =  R.drawable.weather_severe_alert;
		else if (stringContains(conditions, _iconStorm))
			iconResource = R.drawable.weather_storm;
		else if (stringContains(conditions, _iconSnow))
			iconResource = R.drawable.weather_snow;
		else if (stringContains(conditions, _iconShower))
			iconResource = R.drawable.weather_showers;
		else if (stringContains(conditions, _iconScatter))
			iconResource = R.drawable.weather_showers_scattered;
		else if (stringContains(conditions, _iconClear))
			iconResource = daytime ?
				R.drawable.weather_clear : 
				R.drawable.weather_clear_night; // clear may be night or day
		else if (stringContains(conditions, _iconClouds))
			iconResource = daytime ?
				R.drawable.weather_few_clouds :
				R.drawable.weather_few_clouds_night;
		else
			iconResource = R.drawable.unknown;
		
		return iconResource;
	}
	
	/**
	 * Uses the same match order as getIconForForecast but returns the large drawables.
	 */
	public static int getBigIconForForecast(String conditions, boolean daytime) {
		int iconResource = -1;
		
		conditions = conditions.toLowerCase();
		
		if (stringContains(conditions, _iconAlert))
			iconResource =  R.drawable.weather_severe_alert_big;
		else if (stringContains(conditions, _iconStorm))
			iconResource = R.drawable.weather_storm_big;
		else if (stringContains(conditions, _iconSnow))
			iconResource = R.drawable.weather_snow_big;
		else if (stringContains(conditions, _iconShower))
			iconResource = R.drawable.weather_showers_big;
		else if (stringContains(conditions, _iconScatter))
			iconResource = R.drawable.weather_showers_scattered_big;
		else if (stringContains(conditions, _iconClear))
			iconResource = daytime ?
				R.drawable.weather_clear_big : 
				R.drawable.weather_clear_night_big; // clear may be night or day
		else if (stringContains(conditions, _iconClouds))
			iconResource = daytime ?
				R.drawable.weather_few_clouds_big :
				R.drawable.weather_few_clouds_night_big;
		else
			iconResource = R.drawable.unknown;
		
		return iconResource;
	}
	
	/**
	 * Tests if target contains any element in values. Case-insensitive comparison.
	 * @param target Target CharSequence to search.
	 * @param values CharSequence items to compare against.
	 * @return true if the string contains one or more value. False if target
	 * does not contain any value.
	 */
	private static boolean stringContains(String target, String[] values) {
		boolean contains = false;
		
		for (String item : values) {
			// Both sides are lowercased, so the match ignores case; it stops at the first hit.
			if (target.toLowerCase().contains(item.toLowerCase())) {
				contains = true;
				break;
			}
		}
		
		return contains;
	}
	
	/**
	 * Formats a string to display the given high/low temperature in a
	 * format similar to: 65° / 55°
	 * @param high
	 * @param low
	 * @return
	 */
	public static String formatHighLow(String high, String low) {
		// Adds no unit, e.g. "65" and "55" give "65° / 55°".
		return high + '°' + " / " + low + '°';
	}
	
	
	/**
	 * Returns true if the current time is between DAYTIME_BEGIN_HOUR and DAYTIME_END_HOUR.
	 * @return True if it is currently daytime. False otherwise.
	 */
	public static boolean isDaytime() {
		Time now = new Time();
		now.setToNow();
		
		int currentHour = now.hour;
		
		// Uses the device's local time zone.
		return currentHour >= DAYTIME_BEGIN_HOUR &&
			currentHour <= DAYTIME_END_HOUR;
	}
	
	/**
	 * Converts a list of WeatherData into a format friendly to ListAdapter.
	 * @param forecasts
	 * @return
	 */
	public static List<Map<String, Object>> mapToAdapterData(Resources res, WeatherDataArray forecasts) {
		// Starts at index 1 and skips entry 0, which parseforcastestask labels "Today". Entry i is
		// dated today plus i days, and entry 1 is shown as "Tomorrow".
		DateFormat fm = new SimpleDateFormat(res.getString(R.string.detail_date_format));
		List<Map<String, Object>> collections = new ArrayList<Map<String, Object>>();
		
		List<WeatherData> datas = forecasts.getAll();
		for (int i = 1;i < datas.size();i++) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, i);
			Map<String, Object> map = asMap(res, datas.get(i));
			map.put(res.getString(R.string.detail_date), fm.format(cal.getTime()));
			if(i == 1)
				map.put(res.getString(R.string.detail_date), "Tomorrow");
			collections.add(map);			
		}
		return collections;	
	}
	
	/**
	 * The icon is always the daytime one, and the icon key is left out when shortpred is null.
	 */
	public static Map<String, Object> asMap(Resources res, WeatherData forecast) {
		Map<String, Object> map = new HashMap<String, Object>();
	
		map.put(res.getString(R.string.detail_condition), forecast.shortpred);
		map.put(res.getString(R.string.detail_high), forecast.hightemp);
		map.put(res.getString(R.string.detail_low), forecast.lowtemp);
		// The combined key is the high label followed directly by the low label.
		map.put(res.getString(R.string.detail_high)+res.getString(R.string.detail_low), formatHighLow(forecast.hightemp, forecast.lowtemp));
		if(forecast.shortpred != null)
			map.put(res.getString(R.string.detail_icon), getIconForForecast(forecast.shortpred, true));
		
		return map;
	}
	
	public static String formatPrediction(String pred, int unittype) {
		if (pred != null) {
			// strip degrees symbols
			pred = pred.replaceAll("&deg;C", " degrees celcius ");
			pred = pred.replaceAll("&deg;F", " degrees fehrenheit ");
					
			// change wind directions
			pred = pred.replaceAll("[Ww]inds", "winds");
			pred = pred.replaceAll(" precip\\.", " precipitation.");
			// Each abbreviation needs a space on both sides, so "winds N." or "NNE" at the end of
			// the text stays unchanged. " N " cannot match inside " NNE ".
			pred = pred.replaceAll(" N ", " North ");
			pred = pred.replaceAll(" NNE ", " North NorthEast ");
			pred = pred.replaceAll(" NE ", " NorthEast ");
			pred = pred.replaceAll(" ENE ", " East NorthEast ");
			pred = pred.replaceAll(" E ", " East ");
			pred = pred.replaceAll(" ESE ", " East SouthEast ");
			pred = pred.replaceAll(" SE ", " SouthEast ");
			pred = pred.replaceAll(" SSE ", " South SouthEast ");
			pred = pred.replaceAll(" S ", " South ");
			pred = pred.replaceAll(" SSW ", " South SouthWest ");
			pred = pred.replaceAll(" SW ", " SouthWest ");
			pred = pred.replaceAll(" WSW ", " West SouthWest ");
			pred = pred.replaceAll(" W ", " West ");
			pred = pred.replaceAll(" WNW ", " West NorthWest ");
			pred = pred.replaceAll(" NW ", " NorthWest ");
			pred = pred.replaceAll(" NNW ", " North NorthWest ");
			pred = pred.replaceAll("[Ww]inds", "winds");
			

		}
		return pred;
	}
	
	public static int fahrenheitToCelsius(int fahrTemp) {
		float celTemp = 0;
	    // The subtraction and multiplication are done on ints, and only the division is done in
	    // float. For example, 70 gives 38*5/9 = 21.1, which rounds to 21, and 33 gives 0.56, which
	    // rounds to 1.
	    celTemp = (((fahrTemp-32) * 5)/9f);
	    return Math.round(celTemp);
	}

	public static String[] mapToAdapterData(Resources resources,
			List<LocationData> loc) {
		List<String> collections = new ArrayList<String>();
		
		// Returns at most 50 entries. Type 0 locations include the state; all others show only the
		// city and country.
		for (int i = 0;i < 50 && i < loc.size();i++) {
			LocationData data = loc.get(i);
			if (data.getCityType() == 0)
				collections.add( data.getCityName()+", "+data.getStateName()+", "+data.getCountryName());
			else
				collections.add( data.getCityName()+", "+data.getCountryName());
		}
		return collections.toArray(new String[collections.size()]);
	}
}
