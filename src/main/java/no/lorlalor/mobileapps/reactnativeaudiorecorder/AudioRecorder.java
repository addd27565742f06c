/*
 * Drives one recording at a time. start builds a configuration for an AAC file in the storage
 * directory with a byte cap, wraps it in media recorder and recording factories, begins an
 * AudioRecordingSession, and then starts publishing recording information through the event
 * source. stop ends the session, clears it and stops the publishing. The two mutable fields are
 * the shared state: a non-null session means a recording is in progress, and the methods throw
 * when they are called out of order.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder;

import java.io.File;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.android.AndroidAudioRecordingFactory;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.android.AndroidMediaRecorderConfiguration;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.android.AndroidMediaRecorderFactory;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.android.OutputFormat;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.exceptions.CouldNotStartRecordingException;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.EventSource;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.EventStreamSource;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.StorageDirectory;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.recordinginformation.RecordingInformation;

public class AudioRecorder {
    private final StorageDirectory storageDirectory;
    private final EventSource eventSource;
    private AudioRecordingSession currentRecordingSession;
    private EventStreamSource recordingInformation;
    
    public AudioRecorder(StorageDirectory storageDirectory, EventSource eventSource) {
        this.storageDirectory = storageDirectory;
        this.eventSource = eventSource;
    }
    
    /**
     * Records AAC into the named file in the storage directory, capped at maxFileBytes. Refused
     * while a session is active.
     */
    public void start(String fileName, int maxFileBytes) throws CouldNotStartRecordingException {
        // A second start while a session exists is refused with CouldNotStartRecordingException,
        // so the running session is never replaced.
        if (this.currentRecordingSession != null) throw new CouldNotStartRecordingException();
        File file = this.storageDirectory.fileNamed(fileName);
        AndroidMediaRecorderConfiguration mediaRecorderConfiguration = new AndroidMediaRecorderConfiguration(
                file,
                maxFileBytes,
                OutputFormat.AAC
        );
        AndroidMediaRecorderFactory mediaRecorderFactory = new AndroidMediaRecorderFactory(mediaRecorderConfiguration);
        AndroidAudioRecordingFactory audioRecordingFactory = new AndroidAudioRecordingFactory(mediaRecorderFactory);
        
        // The session is assigned once it has begun, and before startPublishingInfo, which throws
        // if it is still null.
        AudioRecordingSession recordingSession = new AudioRecordingSession(audioRecordingFactory, this.eventSource);
        // If begin throws, the field stays null, so the recorder remains idle and start may be
        // called again.
        recordingSession.begin();
        this.currentRecordingSession = recordingSession;
        this.startPublishingInfo();
    }
    
    public void stop() {
        if (this.currentRecordingSession == null) throw new IllegalStateException("stop() called before start(...)");
        // The session ends first, which emits RecordingStopped. The field is then cleared so
        // isRecording reports false, and publishing stops last. stopPublishingInfo throws if
        // publishing was never started.
        this.currentRecordingSession.end();
        this.currentRecordingSession = null;
        this.stopPublishingInfo();
    }
    
    public void startPublishingInfo() {
        if (this.currentRecordingSession == null)
            throw new IllegalStateException("startPublishingInfo() called before start(...)");
        // The publisher reads from the current session and emits through the same event source
        // that the session uses.
        this.recordingInformation = new RecordingInformation(
                this.eventSource,
                this.currentRecordingSession
        );
        this.recordingInformation.startPublishingEvents();
    }
    
    public void stopPublishingInfo() {
        if (this.recordingInformation == null)
            throw new IllegalStateException("stopPublishingInfo() called before startPublishingInfo()");
        this.recordingInformation.stopPublishingEvents();
        // Cleared so that a later stopPublishingInfo without a new start throws.
        this.recordingInformation = null;
    }
    
    public boolean isRecording() {
        return this.currentRecordingSession != null;
    }
    
}
