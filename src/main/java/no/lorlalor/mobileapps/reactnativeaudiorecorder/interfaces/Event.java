/*
 * A named payload for the event bridge. Its data may be null when only the name matters.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces;

public interface Event {
    String name();

    Object data();

}
