/*
 * The start: runs the app as a user starts it, with Robolectric as its host. It starts the
 * stand-in servers, puts the device at a last known network location (-Dlat, -Dlong; Springfield,
 * IL by default), opens SplashScreen, lets its three seconds pass and prints what the forecast
 * screen that it opens shows.
 */
package com.prinora;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Hosts.start();
        Hosts.locate(Double.parseDouble(System.getProperty("lat", "39.80")), Double.parseDouble(System.getProperty("long", "-89.65")));
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        PrinoRaLauncher screen = Robolectric.buildActivity(PrinoRaLauncher.class, next).setup().get();
        System.out.println("Forecast for " + screen.currentcity);
        System.out.println(show(screen, R.id.todaydate, R.id.todayic, 0));
        int[][] tiles = { { R.id.tomorrowday, R.id.tomorrowic, R.id.tomorrowweather },
            { R.id.dayafterday, R.id.dayafteric, R.id.dayafterweather },
            { R.id.dayafterthatday, R.id.dayafterthatic, R.id.dayafterthatweather },
            { R.id.lastdayday, R.id.lastdayic, R.id.lastdayweather } };
        for (int[] tile : tiles) {
            System.out.println(show(screen, tile[0], tile[1], tile[2]));
        }
    }

    private static String show(PrinoRaLauncher screen, int day, int icon, int temperatures) {
        int drawable = shadowOf(((ImageView) screen.findViewById(icon)).getDrawable()).getCreatedFromResId();
        String text = ((TextView) screen.findViewById(day)).getText().toString().replace(" \n", ": ");
        return text + (temperatures == 0 ? "" : ":" + ((TextView) screen.findViewById(temperatures)).getText())
                + "  [" + screen.getResources().getResourceEntryName(drawable) + "]";
    }
}
