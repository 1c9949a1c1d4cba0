/*
 * Stand-in for the speech SDK's recognition listener (the SDK itself is not to be had);
 * SpeechRecognizer calls it on the main thread.
 */
package org.evvotor;

public abstract class SpeechRecognizerEvent {
    public abstract void onRecognitionComplete(SpeechResult result);

    public abstract void onRecordingCancelled();

    public abstract void onError(Exception e);
}
