/*
 * Tests the splash screen: the custom title, the forecast screen opening on a three-second timer,
 * and back ending the process.
 */
package com.prinora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

public class SplashScreenTest extends AppTestBase {
    @Test
    public void showsTheCustomTitleThenOpensTheForecastAfterThreeSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ViewGroup title = splash.getWindow().getDecorView().findViewById(
                splash.getResources().getIdentifier("title_container", "id", "android"));
        assertEquals("PrinoRa Weather", ((TextView) title.getChildAt(0)).getText().toString());

        // At 2.9 s nothing has started; after another 0.1 s the forecast opens and the splash
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(PrinoRaLauncher.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backEndsTheProcess() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Back is consumed (returns true) and kills this process.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
