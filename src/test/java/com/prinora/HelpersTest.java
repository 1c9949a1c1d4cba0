/*
 * Checks WeatherbugAgent in two cases: with the replies available under the test setup, and with
 * the service unreachable. Also checks WeatherbugUtils's choice of icon from forecast words, its
 * prediction text rewriting, its Celsius rounding, and both mapToAdapterData overloads: one builds
 * forecast rows, the other builds place labels.
 */
package com.prinora;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.res.Resources;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HelpersTest extends AppTestBase {
    /**
     * Both mapToAdapterData overloads need resources for texts such as "Tomorrow".
     */
    Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void theAgentReadsTheStandInsReplies() throws Exception {
        // The base class cleared the kept instance, so this returns a fresh agent.
        WeatherbugAgent agent = WeatherbugAgent.getInstance();
        List<LocationData> found = agent.getLocations("Springfield");
        assertEquals(2, found.size());
        assertEquals("MO", found.get(1).getStateName());
        // The second Springfield is Missouri, a USA place of type 0 (asked for by zip); Paris
        // comes back as type 1.
        assertEquals(0, found.get(1).getCityType());
        assertEquals(1, agent.getLocations("paris").get(0).getCityType());

        LocationData boston = agent.getLocationLatLong(42.0, -71.0);
        assertEquals("Boston", boston.getCityName());
        assertEquals("02108", boston.getZipCode());
        assertEquals(0, boston.getCityType());
        assertEquals(1, agent.getLocationLatLong(48.0, 2.0).getCityType());

        List<WeatherData> all = agent.getForecasts(boston, 0);
        // getForecasts can return more than a week, so the last seven entries are taken; the first
        // of them is "Today".
        List<WeatherData> week = all.subList(all.size() - 7, all.size());
        assertEquals("Today", week.get(0).day);
        assertEquals("Snow Showers", week.get(0).shortpred);
        assertEquals(R.drawable.weather_snow, week.get(0).weatherimage);
        assertEquals("36", week.get(6).hightemp);

        // Unit 1 gives Celsius figures, 15 and 8, the same ones the settings test expects the
        // screen to show for Paris.
        WeatherData today = agent.getToday(place("Paris", "France", "FR0075", 1), 1);
        assertEquals("Today", today.day);
        assertEquals("15", today.hightemp);
        assertEquals("8", today.lowtemp);
    }

    @Test
    public void theAgentThrowsWhenTheServiceCannotBeReached() throws Exception {
        // Loopback port 1 refuses the connection, so every one of the four agent calls must throw
        // IOException.
        loseTheService();
        WeatherbugAgent agent = WeatherbugAgent.getInstance();
        LocationData paris = place("Paris", "France", "FR0075", 1);
        assertThrows(IOException.class, () -> agent.getLocations("Paris"));
        assertThrows(IOException.class, () -> agent.getLocationLatLong(48.0, 2.0));
        assertThrows(IOException.class, () -> agent.getForecasts(paris, 0));
        assertThrows(IOException.class, () -> agent.getToday(paris, 0));
    }

    @Test
    public void iconsFollowTheOrderOfTheWordSets() {
        assertEquals(R.drawable.weather_severe_alert, WeatherbugUtils.getIconForForecast("Thunderstorm Warning", true));
        assertEquals(R.drawable.weather_storm, WeatherbugUtils.getIconForForecast("Snow and Thunderstorms", true));
        assertEquals(R.drawable.weather_snow, WeatherbugUtils.getIconForForecast("Snow Showers", true));
        assertEquals(R.drawable.weather_showers, WeatherbugUtils.getIconForForecast("Rain Showers", true));
        assertEquals(R.drawable.weather_showers_scattered, WeatherbugUtils.getIconForForecast("Light Rain", true));
        assertEquals(R.drawable.weather_clear, WeatherbugUtils.getIconForForecast("Sunny then Cloudy", true));
        assertEquals(R.drawable.weather_clear_night, WeatherbugUtils.getIconForForecast("Clear", false));
        assertEquals(R.drawable.weather_few_clouds_night, WeatherbugUtils.getIconForForecast("Fog", false));
        assertEquals(R.drawable.unknown, WeatherbugUtils.getIconForForecast("Volcanic Ash", true));
        assertEquals(R.drawable.weather_storm_big, WeatherbugUtils.getBigIconForForecast("storms", false));
        assertEquals(R.drawable.weather_few_clouds_big, WeatherbugUtils.getBigIconForForecast("Partly Cloudy", true));
        assertEquals(R.drawable.unknown, WeatherbugUtils.getBigIconForForecast("Volcanic Ash", true));
    }

    @Test
    public void textAndTemperatureRules() {
        assertEquals("65° / 55°", WeatherbugUtils.formatHighLow("65", "55"));
        // &deg;F becomes " degrees fehrenheit " and &deg;C " degrees celcius ", as spelled in
        // these strings. NNE expands to "North NorthEast", and "precip." becomes "precipitation.".
        // "Winds" is lowercased, while "SW" is left as it is.
        assertEquals("High 70 degrees fehrenheit , winds North NorthEast 5 mph, 20% precipitation.",
                WeatherbugUtils.formatPrediction("High 70&deg;F, Winds NNE 5 mph, 20% precip.", 0));
        assertEquals("Low 5 degrees celcius . winds SW", WeatherbugUtils.formatPrediction("Low 5&deg;C. Winds SW", 1));
        assertNull(WeatherbugUtils.formatPrediction(null, 0));
        // Rounded, not truncated: (70−32)×5/9=21.1→21, (33−32)×5/9=0.56→1, (0−32)×5/9=−17.8→−18.
        assertEquals(21, WeatherbugUtils.fahrenheitToCelsius(70));
        assertEquals(1, WeatherbugUtils.fahrenheitToCelsius(33));
        assertEquals(-18, WeatherbugUtils.fahrenheitToCelsius(0));
    }

    @Test
    public void adapterDataSkipsTodayAndDatesTheOtherDays() {
        WeatherDataArray forecasts = new WeatherDataArray();
        forecasts.setDatas(new ArrayList<WeatherData>());
        // Three days go in; the first counts as today and is dropped. "Rain" becomes Tomorrow's
        // scattered-showers row, and the null prediction gives a row with no icon key, dated two
        // days ahead as "EEE, MMM d".
        for (String pred : new String[] { "Sunny", "Rain", null }) {
            WeatherData data = new WeatherData();
            data.shortpred = pred;
            data.hightemp = "70";
            data.lowtemp = "50";
            forecasts.add(data);
        }
        List<Map<String, Object>> rows = WeatherbugUtils.mapToAdapterData(res, forecasts);
        assertEquals(2, rows.size());
        assertEquals("Tomorrow", rows.get(0).get("date"));
        assertEquals(R.drawable.weather_showers_scattered, rows.get(0).get("icon"));
        assertEquals("70° / 50°", rows.get(0).get("highlow"));
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 2);
        assertEquals(new SimpleDateFormat("EEE, MMM d").format(later.getTime()), rows.get(1).get("date"));
        assertFalse(rows.get(1).containsKey("icon"));
    }

    @Test
    public void locationLabelsShowTheStateOnlyForTheUsaAndStopAtFifty() {
        List<LocationData> places = new ArrayList<LocationData>();
        LocationData usa = place("Boston", "USA", "60002", 0);
        usa.setStateName("MA");
        places.add(usa);
        // 61 places go in but only 50 labels come back. A USA place shows its state, and any other
        // place shows city and country.
        for (int i = 0; i < 60; i++) {
            places.add(place("Paris", "France", "FR0075", 1));
        }
        String[] labels = WeatherbugUtils.mapToAdapterData(res, places);
        assertEquals(50, labels.length);
        assertArrayEquals(new String[] { "Boston, MA, USA", "Paris, France" }, new String[] { labels[0], labels[1] });
    }
}
