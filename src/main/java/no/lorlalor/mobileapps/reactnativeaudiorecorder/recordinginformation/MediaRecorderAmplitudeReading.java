/*
 * Scales a raw amplitude reading into a fraction of 32768.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.recordinginformation;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Fraction;

public class MediaRecorderAmplitudeReading implements Fraction {
    private static final double MAX_AMPLITUDE_VALUE = 32768.0;
    private final double lastAmplitude;

    public MediaRecorderAmplitudeReading(double lastAmplitude) {
        this.lastAmplitude = lastAmplitude;
    }

    @Override
    public Double doubleValue() {
        // The division is done in double, so a reading of 16384 gives 0.5 instead of truncating to
        // zero.
        return lastAmplitude / MAX_AMPLITUDE_VALUE;
    }
}
