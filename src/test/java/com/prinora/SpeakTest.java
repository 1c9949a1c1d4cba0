/*
 * Tests the forecast screen's text-to-speech through Robolectric's TextToSpeech shadow. A tap on a
 * day tile speaks that day and highlights the tile; the end of speech restores it, which the tests
 * trigger by idling the main looper. A second tap stops the speech. Say-all speaks all five days
 * as one utterance, autoplay speaks them at open, and a saved Celsius unit is spoken in Celsius.
 */
package com.prinora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

public class SpeakTest extends AppTestBase {
    /**
     * Last text passed to the most recent TextToSpeech instance.
     */
    static String said() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /**
     * The expected say-all text starts with a space, and each day ends with "...". The wording
     * differs by day ("it is", "there will be", "will be"). Days two to four use full US weekday
     * names.
     */
    static String fiveDays() {
        return " Today in Springfield it is Sunny with a high of 70 and a low of 50..."
                + "Tomorrow  there will be Scattered Showers with a high of 68 and a low of 52..."
                + day(2) + " there will be a Chance of Rain with a high of 65 and a low of 49..."
                + day(3) + " will be Partly Cloudy with a high of 72 and a low of 51..."
                + day(4) + " there will be a Chance of Thunderstorms with a high of 75 and a low of 58...";
    }

    static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
    }

    @Test
    public void aTapOnTodaySpeaksItAndASecondTapStops() {
        PrinoRaLauncher screen = ForecastTest.open();
        boolean day = WeatherbugUtils.isDaytime();
        screen.findViewById(R.id.todayll).performClick();
        assertEquals("Today in Springfield it is Sunny with a high of 70 and a low of 50...", said());
        // While today is spoken its tile shows the focus background, day or night. A second tap
        // stops speech, and idling runs the end callback that brings back the normal background
        // and icon.
        assertEquals(day ? R.drawable.focusbig : R.drawable.nightfocus, resId(screen.findViewById(R.id.todayll).getBackground()));

        screen.findViewById(R.id.todayll).performClick();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day ? R.drawable.clearbackground : R.drawable.nightbackground, resId(screen.findViewById(R.id.todayll).getBackground()));
        assertEquals(day ? R.drawable.weather_clear_big : R.drawable.weather_clear_night_big, resId(((ImageView) screen.findViewById(R.id.todayic)).getDrawable()));
    }

    @Test
    public void aTapOnATileSpeaksThatDayAndTheEndOfSpeechRestoresIt() {
        PrinoRaLauncher screen = ForecastTest.open();
        screen.findViewById(R.id.tomorrowll).performClick();
        assertEquals("Tomorrow  there will be Scattered Showers with a high of 68 and a low of 52...", said());
        assertEquals(R.drawable.focus, resId(screen.findViewById(R.id.tomorrowll).getBackground()));
        // Idling runs the end-of-speech callback, which returns the tile to smallbuttonblack.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.smallbuttonblack, resId(screen.findViewById(R.id.tomorrowll).getBackground()));
    }

    @Test
    public void theOpenScreenKeepsItsOwnDaysAfterTheWidgetHasFetched() throws Exception {
        ActivityController<PrinoRaLauncher> controller = Robolectric.buildActivity(PrinoRaLauncher.class).setup();
        PrinoRaLauncher screen = controller.get();
        // A widget fetches Toronto after the screen is open; the screen must still speak and,
        // after a restart, show its own Springfield days.
        buildWidget("toronto");
        screen.findViewById(R.id.tomorrowll).performClick();
        assertEquals("Tomorrow  there will be Scattered Showers with a high of 68 and a low of 52...", said());
        controller.pause().stop().restart();
        assertEquals("Today \n70 / 50 ", ForecastTest.text(screen, R.id.todaydate));
    }

    @Test
    public void sayAllSpeaksTheFiveDaysAsOneUtterance() {
        PrinoRaLauncher screen = ForecastTest.open();
        ImageView sayall = screen.findViewById(R.id.sayall);
        sayall.performClick();
        // Exactly one utterance holds all five days.
        assertEquals(1, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().size());
        assertEquals(fiveDays(), said());
        assertEquals(R.drawable.sayallbuttonfocus2, resId(sayall.getDrawable()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.sayallbutton, resId(sayall.getDrawable()));
    }

    @Test
    public void autoplaySpeaksTheForecastAtOpen() {
        // The third saved row, "1", turns autoplay on, so the five days are spoken at open.
        saveSettings("0", "1");
        ForecastTest.open();
        assertEquals(fiveDays(), said());
    }

    @Test
    public void celsiusIsSpokenInCelsius() {
        saveSettings("1", "0");
        PrinoRaLauncher screen = ForecastTest.open();
        screen.findViewById(R.id.todayll).performClick();
        // The spoken figures are converted too: 70→21 and 50→10.
        assertEquals("Today in Springfield it is Sunny with a high of 21 and a low of 10...", said());
    }
}
