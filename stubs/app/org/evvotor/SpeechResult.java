/*
 * Stand-in for the speech SDK's recognition result (the SDK itself is not to be had): how surely
 * what was heard is one of the commands added to the recognizer.
 */
package org.evvotor;

public class SpeechResult {
    private final float confidence;

    public SpeechResult(float confidence) {
        this.confidence = confidence;
    }

    public float getConfidence() {
        return confidence;
    }
}
