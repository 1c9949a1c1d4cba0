/*
 * Robolectric tests of voice training. TrainStartActivity takes a language from a spinner and, on
 * next, hands that language's phrases to TrainSpeakActivity as intent extras. TrainSpeakActivity
 * asks for each phrase in turn and checks what the recognizer hears. The helper hear delivers a
 * recognition result through the shadow of the newest platform SpeechRecognizer, so a speak click
 * must come first to create a recognizer. The last test checks the locale rule of TrainLanguage on
 * its own.
 */
package com.prinora.train;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.Spinner;
import android.widget.TextView;

import com.prinora.AppTestBase;
import com.prinora.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

public class TrainTest extends AppTestBase {
    /**
     * Opens the start screen, selects the spinner entry at this position and presses next. The
     * activity is returned so the test can read its started intent or its toast.
     */
    static TrainStartActivity pickLanguageAndGoOn(int position) {
        TrainStartActivity start = Robolectric.buildActivity(TrainStartActivity.class).setup().get();
        ((Spinner) start.findViewById(R.id.lang)).setSelection(position);
        start.findViewById(R.id.next).performClick();
        return start;
    }

    static void hear(String text, float confidence) {
        Bundle results = new Bundle();
        // One hypothesis is given with one score at the same index, as the platform reports
        // results.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        results.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, new float[] { confidence });
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    @Test
    public void nextFetchesThePhrasesOfTheChosenLanguage() {
        // The spinner's entries equal TrainLanguage.langsNOAuto, so a spinner position indexes
        // that array. Position 24 gives the de-de that the started intent then carries.
        assertArrayEquals(TrainLanguage.langsNOAuto, RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.trainLangs));
        TrainStartActivity start = pickLanguageAndGoOn(24);
        Intent speak = shadowOf(start).getNextStartedActivity();
        assertEquals(TrainSpeakActivity.class.getName(), speak.getComponent().getClassName());
        assertEquals("de-de", speak.getStringExtra("locale"));
        assertEquals("de-de", speak.getStringExtra("intendedLanguage"));
        // Phrases arrive as saying0 up to saying(sayingsCount - 1). With a count of 2, saying1 is
        // the last phrase.
        assertEquals(2, speak.getIntExtra("sayingsCount", 0));
        assertEquals("Regnet es morgen", speak.getStringExtra("saying1"));
        assertTrue(start.isFinishing());
    }

    @Test
    public void aLanguageTheServiceLacksGoesWrong() {
        // Position 7 is a language for which no phrases come back, so the activity shows an error
        // toast and stays open.
        TrainStartActivity start = pickLanguageAndGoOn(7);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(start.isFinishing());
    }

    @Test
    public void eachPhraseHeardRightLeadsToTheEndAndOneHeardWrongIsAskedAgain() {
        // The speak screen is fed its extras directly, without going through the start screen.
        Intent phrases = new Intent(RuntimeEnvironment.getApplication(), TrainSpeakActivity.class)
                .putExtra("locale", "en-us").putExtra("intendedLanguage", "en-us").putExtra("sayingsCount", 2)
                .putExtra("saying0", "What is the weather today").putExtra("saying1", "Will it rain tomorrow");
        TrainSpeakActivity speak = Robolectric.buildActivity(TrainSpeakActivity.class, phrases).setup().get();
        TextView toSay = speak.findViewById(R.id.toSay);
        TextView progress = speak.findViewById(R.id.progress);
        assertEquals("\"What is the weather today\"", toSay.getText().toString());
        // Progress counts from 1, so the first of two phrases reads "1 out of 2".
        assertEquals("1 out of 2", progress.getText().toString());

        speak.findViewById(R.id.speak).performClick();
        // A hypothesis that differs only in case still counts as the phrase.
        hear("what is the weather today", 0.9f);
        assertEquals("Great!", ShadowToast.getTextOfLatestToast());
        assertEquals("2 out of 2", progress.getText().toString());

        speak.findViewById(R.id.speak).performClick();
        // A wrong hypothesis keeps the same phrase on screen and does not advance the progress.
        hear("will it reign to borrow", 0.9f);
        assertEquals("Please try speaking more clearly.", ShadowToast.getTextOfLatestToast());
        assertEquals("\"Will it rain tomorrow\"", toSay.getText().toString());

        speak.findViewById(R.id.speak).performClick();
        // Trailing punctuation and a lower score of 0.8 are still accepted. Passing the last
        // phrase finishes the activity.
        hear("Will it rain tomorrow?", 0.8f);
        assertEquals("Great! You're done!", ShadowToast.getTextOfLatestToast());
        assertTrue(speak.isFinishing());
    }

    @Test
    public void onlyAnExactSupportedLocaleIsSupported() {
        // The check is case-sensitive: "ar-SA" passes while "ar-sa" does not, and "af-af" is not
        // supported at all.
        assertTrue(TrainLanguage.currentlySupportLanguage("ar-SA"));
        assertFalse(TrainLanguage.currentlySupportLanguage("ar-sa"));
        assertFalse(TrainLanguage.currentlySupportLanguage("af-af"));
    }
}
