/*
 * A recording's lifetime as a pair of calls: begin may throw a start failure, and end finishes the
 * session.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.exceptions.CouldNotStartRecordingException;

public interface RecordingSession {
    void begin() throws CouldNotStartRecordingException;

    void end();

}
