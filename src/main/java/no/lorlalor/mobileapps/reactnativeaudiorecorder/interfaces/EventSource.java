/*
 * Delivers each Event passed to it on to its listeners.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces;

public interface EventSource {
    void emit(Event event);
}
