/*
 * Drives the forecast screen through Robolectric, starting from the base class's Springfield
 * location and reset statics. Each test checks the screen's text, icons and backgrounds for one
 * way a place is chosen: the device location, a place sent in the intent extra, the settings place
 * after a restart, and the place kept from an earlier create. Other tests check the saved Celsius
 * row, an unreachable service, a device with only wifi after a widget fetch, and a device with no
 * network at all.
 */
package com.prinora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ForecastTest extends AppTestBase {
    /**
     * setup runs create, start, post-create, resume and visible, so the assertions read the screen
     * as it is first shown.
     */
    static PrinoRaLauncher open() {
        return Robolectric.buildActivity(PrinoRaLauncher.class).setup().get();
    }

    static String text(PrinoRaLauncher screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Short US weekday names counted from today's date, so the tile labels are checked against the
     * real clock, e.g. "Tue" for tomorrow on a Monday.
     */
    static String weekday(int fromToday) {
        return LocalDate.now().plusDays(fromToday).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US);
    }

    @Test
    public void locatesTheDeviceAndShowsFiveDaysInFahrenheit() {
        PrinoRaLauncher screen = open();
        // The icon and background depend on the hour, so the test asks isDaytime and expects the
        // day or night drawable to match.
        boolean day = WeatherbugUtils.isDaytime();
        assertEquals("Springfield", screen.currentcity);
        // The today text is "Today \n", then high " / " low with a trailing space.
        assertEquals("Today \n70 / 50 ", text(screen, R.id.todaydate));
        assertEquals(day ? R.drawable.weather_clear_big : R.drawable.weather_clear_night_big, resId(((ImageView) screen.findViewById(R.id.todayic)).getDrawable()));
        assertEquals(day ? R.drawable.clearbackground : R.drawable.nightbackground, resId(screen.findViewById(R.id.todayll).getBackground()));
        assertEquals(weekday(1), text(screen, R.id.tomorrowday));
        assertEquals(R.drawable.weather_showers, resId(((ImageView) screen.findViewById(R.id.tomorrowic)).getDrawable()));
        assertEquals("  68  /  52 ", text(screen, R.id.tomorrowweather));
        assertEquals(weekday(2), text(screen, R.id.dayafterday));
        assertEquals(weekday(3), text(screen, R.id.dayafterthatday));
        assertEquals(weekday(4), text(screen, R.id.lastdayday));
        assertEquals("  75  /  58 ", text(screen, R.id.lastdayweather));
    }

    @Test
    public void showsTheStandInsCelsiusWhenTheSavedUnitIsCelsius() {
        saveSettings("1", "0");
        PrinoRaLauncher screen = open();
        // The rows hold Fahrenheit values converted by (F−32)×5/9 rounded: 70→21, 50→10, and for
        // tomorrow 68→20 and 52→11.1→11.
        assertEquals("Today \n21 / 10 ", text(screen, R.id.todaydate));
        assertEquals("  20  /  11 ", text(screen, R.id.tomorrowweather));
    }

    @Test
    public void showsThePlaceOfTheWidgetsTapWithoutLocating() {
        // With no location known, Toronto can only come from the "locationdata" extra.
        forgetLocation();
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PrinoRaLauncher.class).putExtra("locationdata", place("Toronto", "Canada", "CA0058", 1));
        PrinoRaLauncher screen = Robolectric.buildActivity(PrinoRaLauncher.class, tap).setup().get();
        assertEquals("Toronto", screen.currentcity);
        assertEquals("Today \n77 / 63 ", text(screen, R.id.todaydate));
        assertEquals(R.drawable.stormbackground, resId(screen.findViewById(R.id.todayll).getBackground()));
    }

    @Test
    public void withoutAKnownLocationTheScreenOpensAndShowsThePlaceChosenInSettings() {
        forgetLocation();
        ActivityController<PrinoRaLauncher> controller = Robolectric.buildActivity(PrinoRaLauncher.class).setup();
        // No location means no place at first; setting locdata and restarting then draws Paris.
        assertNull(controller.get().currentcity);
        ConfigSettings.locdata = place("Paris", "France", "FR0075", 1);
        controller.pause().stop().restart();
        assertEquals("Today \n59 / 46 ", text(controller.get(), R.id.todaydate));
    }

    @Test
    public void withoutTheServiceTheScreenOpensEmptyAndSaysNothing() throws Exception {
        saveSettings("0", "1");
        // Autoplay is saved on, yet with the service unreachable the screen must still open with
        // an empty today text and no place.
        loseTheService();
        PrinoRaLauncher screen = open();
        assertNull(screen.currentcity);
        assertEquals("", text(screen, R.id.todaydate));
    }

    @Test
    public void aSecondCreateReusesTheKeptPlace() {
        open();
        // The device moves to Boston before the second create, so still seeing Springfield shows
        // that the kept place is reused rather than the device being located again.
        Hosts.locate(42.36, -71.06);
        PrinoRaLauncher again = open();
        assertEquals("Springfield", again.currentcity);
        assertEquals("Today \n70 / 50 ", text(again, R.id.todaydate));
    }

    @Test
    public void aWifiOnlyDeviceShowsTheLocatedPlaceAfterTheWidgetHasFetched() throws Exception {
        buildWidget("toronto");
        // After a widget for Toronto has fetched, the mobile network is removed, and the screen
        // must still show its own located Springfield days through the last tile.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        PrinoRaLauncher screen = open();
        assertEquals("Springfield", screen.currentcity);
        assertEquals("Today \n70 / 50 ", text(screen, R.id.todaydate));
        assertEquals("  75  /  58 ", text(screen, R.id.lastdayweather));
    }

    @Test
    public void withoutANetworkItSaysSoAndTryAgainOpensTheSplash() {
        // With no active network the content becomes the "Could not connect" text and a dialog;
        // its negative button starts SplashScreen once the looper is idled.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PrinoRaLauncher screen = open();
        TextView content = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Could not connect", content.getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Could not connect", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashScreen.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
