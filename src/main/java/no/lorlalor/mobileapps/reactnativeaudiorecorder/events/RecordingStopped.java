/*
 * Payload-free event named recordingStopped. Its data() returns null, so listeners get only the
 * name.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.events;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Event;

public class RecordingStopped implements Event {
    @Override
    public String name() {
        return "recordingStopped";
    }

    @Override
    public Object data() {
        return null;
    }
}
