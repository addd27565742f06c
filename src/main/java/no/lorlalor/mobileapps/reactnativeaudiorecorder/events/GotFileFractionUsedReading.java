/*
 * Event named fileFractionUsed that carries the double value of the wrapped Fraction as its
 * payload.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.events;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Event;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Fraction;

public class GotFileFractionUsedReading implements Event {

    private final Fraction calculation;

    public GotFileFractionUsedReading(Fraction calculation) {
        this.calculation = calculation;
    }

    @Override
    public String name() {
        return "fileFractionUsed";
    }

    @Override
    public Object data() {
        // The Fraction is read at each data() call, not at construction.
        return calculation.doubleValue();
    }
}
