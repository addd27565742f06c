/*
 * Event named fileSize whose payload is the double value of the wrapped Fraction.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.events;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Event;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Fraction;

public class GotFileSizeUsedReading implements Event {

    private final Fraction fileSize;

    public GotFileSizeUsedReading(Fraction fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String name() {
        return "fileSize";
    }

    @Override
    public Object data() {
        // The Fraction is evaluated each time data() is called, not when the event is built.
        return fileSize.doubleValue();
    }
}
