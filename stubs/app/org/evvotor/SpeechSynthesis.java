/*
 * Stand-in for the speech SDK's cloud text-to-speech (the SDK itself is not to be had): it speaks
 * through the platform TextToSpeech and reports play start, end and stop to its
 * SpeechSynthesisEvent on the main thread.
 */
package org.evvotor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

import org.evvotor.error.BusyException;
import org.evvotor.error.InvalidApiKeyException;
import org.evvotor.error.NoNetworkException;

public class SpeechSynthesis extends UtteranceProgressListener implements TextToSpeech.OnInitListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextToSpeech tts;
    private SpeechSynthesisEvent event;
    private int utterances = 0;
    // id of the utterance under way, null when none; read and written on the main thread only
    private String current;
    // text asked for before the engine was ready, said once it is
    private String pending;

    private SpeechSynthesis(Context context) {
        tts = new TextToSpeech(context, this);
        tts.setOnUtteranceProgressListener(this);
    }

    public static SpeechSynthesis getInstance(Context context, Activity activity) throws InvalidApiKeyException {
        return new SpeechSynthesis(context);
    }

    /** The platform has no named voices: the "us..." voices speak US English, the others the default. */
    public void setVoiceType(String voiceType) {
        tts.setLanguage(voiceType.startsWith("us") ? Locale.US : Locale.getDefault());
    }

    public void setSpeechSynthesisEvent(SpeechSynthesisEvent event) {
        this.event = event;
    }

    public void speak(String text) throws BusyException, NoNetworkException {
        if (current != null) {
            throw new BusyException();
        }
        current = "utterance" + (++utterances);
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, current) != TextToSpeech.SUCCESS) {
            pending = text;
        }
    }

    public void stop() {
        if (current != null) {
            current = null;
            pending = null;
            tts.stop();
            mainHandler.post(() -> event.onPlayStopped());
        }
    }

    @Override
    public void onInit(int status) {
        mainHandler.post(() -> {
            if (status == TextToSpeech.SUCCESS && pending != null) {
                tts.speak(pending, TextToSpeech.QUEUE_FLUSH, null, current);
                pending = null;
            }
        });
    }

    @Override
    public void onStart(String utteranceId) {
        mainHandler.post(() -> {
            if (utteranceId.equals(current)) {
                event.onPlayStart();
            }
        });
    }

    @Override
    public void onDone(String utteranceId) {
        finish(utteranceId, true);
    }

    @Override
    public void onError(String utteranceId) {
        finish(utteranceId, false);
    }

    private void finish(String utteranceId, boolean successful) {
        mainHandler.post(() -> {
            if (utteranceId.equals(current)) {
                current = null;
                if (successful) {
                    event.onPlaySuccessful();
                } else {
                    event.onPlayStopped();
                }
            }
        });
    }
}
