/*
 * Stand-in for the speech SDK's cloud recognizer (the SDK itself is not to be had): it records
 * through the platform android.speech.SpeechRecognizer, with the SDK's options as extras of the
 * recognizer intent, and reports to its SpeechRecognizerEvent how surely what was heard is one of
 * the added commands.
 */
package org.evvotor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.List;

import org.evvotor.error.BusyException;
import org.evvotor.error.InvalidApiKeyException;
import org.evvotor.error.NoNetworkException;

public class SpeechRecognizer implements RecognitionListener {
    private final Context context;
    private final List<String> commands = new ArrayList<String>();
    private final Bundle options = new Bundle();
    private boolean commandsOnly = false;
    private android.speech.SpeechRecognizer recognizer;
    // the listener of the recording under way, null when none
    private SpeechRecognizerEvent event;

    private SpeechRecognizer(Context context) {
        this.context = context;
    }

    public static SpeechRecognizer getInstance(Context context) throws InvalidApiKeyException {
        return new SpeechRecognizer(context);
    }

    public void setLocale(String locale) {
        options.putString(RecognizerIntent.EXTRA_LANGUAGE, locale);
    }

    public void setStreaming(boolean streaming) {
        options.putBoolean(RecognizerIntent.EXTRA_PARTIAL_RESULTS, streaming);
    }

    public void setSilenceDetection(boolean silenceDetection) {
        options.putBoolean("silenceDetection", silenceDetection);
    }

    public void setFreeForm(FreeformType type) {
        commandsOnly = type == FreeformType.FREEFORM_DISABLED;
    }

    public void addOptionalCommand(String name, String value) {
        options.putString(name, value);
    }

    public void addCommand(String command) {
        commands.add(command);
    }

    public void clearCommand() {
        commands.clear();
    }

    public void startRecord(SpeechRecognizerEvent event) throws BusyException, NoNetworkException {
        if (this.event != null) {
            throw new BusyException();
        }
        if (recognizer == null) {
            recognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtras(options);
        this.event = event;
        recognizer.startListening(intent);
    }

    /**
     * With commands only, the confidence is the platform's score of the first hypothesis that is one
     * of the commands (case and punctuation aside), or 0 when none is; otherwise it is the score of
     * the best hypothesis. No hypothesis gives no result.
     */
    @Override
    public void onResults(Bundle results) {
        ArrayList<String> heard = results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
        float[] scores = results.getFloatArray(android.speech.SpeechRecognizer.CONFIDENCE_SCORES);
        SpeechResult result = null;
        if (heard != null && !heard.isEmpty()) {
            result = new SpeechResult(0f);
            for (int i = 0; i < heard.size(); i++) {
                if (!commandsOnly || isCommand(heard.get(i))) {
                    result = new SpeechResult(scores != null && scores[i] >= 0 ? scores[i] : 1f);
                    break;
                }
            }
        }
        SpeechRecognizerEvent done = event;
        event = null;
        done.onRecognitionComplete(result);
    }

    private boolean isCommand(String text) {
        for (String command : commands) {
            if (plain(command).equals(plain(text))) {
                return true;
            }
        }
        return false;
    }

    private static String plain(String text) {
        return text.replaceAll("[^\\p{L}\\p{N} ]", "").trim().toLowerCase();
    }

    @Override
    public void onError(int error) {
        SpeechRecognizerEvent failed = event;
        event = null;
        failed.onError(new Exception("speech recognizer error " + error));
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
