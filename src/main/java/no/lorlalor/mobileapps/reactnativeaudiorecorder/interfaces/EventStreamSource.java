/*
 * Publishes events repeatedly between a start call and a matching stop call.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces;

public interface EventStreamSource {
    void startPublishingEvents();

    void stopPublishingEvents();
}
