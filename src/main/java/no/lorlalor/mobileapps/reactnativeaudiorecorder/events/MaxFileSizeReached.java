/*
 * Event named maxFileSizeReached. Its data() is null, so listeners receive only the name.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.events;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Event;

public class MaxFileSizeReached implements Event{
    @Override
    public String name() {
        return "maxFileSizeReached";
    }

    @Override
    public Object data() {
        return null;
    }
}
