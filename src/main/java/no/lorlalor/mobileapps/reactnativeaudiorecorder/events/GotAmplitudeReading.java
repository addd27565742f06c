/*
 * Event named amplitudeReading whose payload is the double value of the wrapped Fraction.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.events;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Event;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Fraction;

public class GotAmplitudeReading implements Event{
    @Override
    public String name() {
        return "amplitudeReading";
    }

    @Override
    public Object data() {
        // The Fraction is read when data() is called, not when the event is built.
        return amplitude.doubleValue();
    }

    private final Fraction amplitude;

    public GotAmplitudeReading(Fraction amplitude) {
        this.amplitude = amplitude;

    }
}
