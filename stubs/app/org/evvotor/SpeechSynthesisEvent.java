/*
 * Stand-in for the speech SDK's playback listener (the SDK itself is not to be had); SpeechSynthesis
 * calls it on the main thread.
 */
package org.evvotor;

public abstract class SpeechSynthesisEvent {
    public abstract void onPlayStart();

    public abstract void onPlaySuccessful();

    public abstract void onPlayStopped();
}
