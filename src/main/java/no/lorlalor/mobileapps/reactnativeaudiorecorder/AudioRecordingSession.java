/*
 * Wraps one audio recording and its size-limited output file, both obtained from the factory, and
 * reports through the event source. begin starts the recording once, and end stops it and emits
 * RecordingStopped. A callback handed to the factory stops the recording and emits
 * MaxFileSizeReached when the size cap is hit. Readings for amplitude, fraction used and size are
 * delegated to the recording and the file for recording-information publishers to read.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.events.MaxFileSizeReached;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.events.RecordingStopped;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.exceptions.CouldNotStartRecordingException;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.AudioRecording;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.AudioRecordingFactory;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.EventSource;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Fraction;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.LimitedFilesizeFile;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.RecordingInformationSource;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.RecordingSession;

public class AudioRecordingSession implements RecordingSession, RecordingInformationSource {
    private final AudioRecording audioRecording;
    private final LimitedFilesizeFile recordingFile;
    private final EventSource eventSource;
    private boolean started = false;
    
    public AudioRecordingSession(AudioRecordingFactory audioRecordingFactory, EventSource eventSource) {
        Runnable onMaxFileSizeReached = new Runnable() {
            @Override
            public void run() {
                // Qualified access lets the callback name the final field before the constructor
                // assigns it. The field is read only when the callback runs, so the factory must
                // not invoke the callback while newAudioRecording is still running.
                AudioRecordingSession.this.audioRecording.stop();
                eventSource.emit(new MaxFileSizeReached());
            }
        };
        this.audioRecording = audioRecordingFactory.newAudioRecording(onMaxFileSizeReached);
        this.recordingFile = audioRecordingFactory.newRecordingFile();
        
        this.eventSource = eventSource;
    }
    
    @Override
    public void begin() throws CouldNotStartRecordingException {
        // started is never reset by end, so a session can begin only once, and a new recording
        // needs a new session.
        if (this.started) throw new IllegalStateException("begin() called more than once in a row");
        
        this.audioRecording.start();
        // Set only after start returns, so a failed start leaves the session unstarted and a later
        // end throws.
        this.started = true;
    }
    
    @Override
    public void end() {
        if (!this.started) throw new IllegalStateException("end() called before begin()");
        
        this.audioRecording.stop();
        this.eventSource.emit(new RecordingStopped());
    }
    
    @Override
    public Fraction lastAmplitude() {
        return this.audioRecording.lastAmplitude();
    }
    
    @Override
    public Fraction fileFractionUsed() {
        return this.recordingFile.fileFractionUsed();
    }
    
    @Override
    public Fraction fileSize() {
        return this.recordingFile.fileSize();
    }
    
    @Override
    public String toString() {
        // Each line takes a fresh reading from the recording or the file at the moment toString is
        // called.
        return "Last amplitude: " + this.lastAmplitude() + "\n"
                + "File fraction used: " + this.fileFractionUsed() + "\n"
                + "Current file size: " + this.fileSize();
    }
    
}
