/*
 * Drives an already configured MediaRecorder through prepare, start, stop and release, and maps
 * prepare and start failures to the plugin's checked exceptions.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.android;

import android.media.MediaRecorder;

import java.io.IOException;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.exceptions.CouldNotInitializeDeviceRecorder;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.exceptions.CouldNotOpenFileForRecording;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.AudioRecording;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Fraction;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.recordinginformation.MediaRecorderAmplitudeReading;

/**
 * Wraps one MediaRecorder for a single start/stop cycle. stop() or a failed start() releases the
 * recorder, so this object cannot be started again.
 */
public class AndroidAudioRecording implements AudioRecording {

    private final MediaRecorder mediaRecorder;
    /**
     * Set only after start() succeeds and cleared in stop(). It keeps a second stop() from
     * reaching the released recorder, and it makes lastAmplitude() report zero.
     */
    private boolean isRecording = false;

    public AndroidAudioRecording(MediaRecorder mediaRecorder) {
        this.mediaRecorder = mediaRecorder;
    }

    @Override
    public void start() throws CouldNotInitializeDeviceRecorder, CouldNotOpenFileForRecording {
        try {
            // An IOException from prepare() means the output file could not be opened, so the
            // recorder is released before the exception is rethrown.
            mediaRecorder.prepare();
        } catch (IOException e) {
            mediaRecorder.release();
            throw new CouldNotOpenFileForRecording();
        }
        try {
            mediaRecorder.start();
            // Set only after start() returns, so a failed start leaves the flag false.
            isRecording = true;
        } catch (RuntimeException e) {
            mediaRecorder.release();
            throw new CouldNotInitializeDeviceRecorder();
        }
    }

    @Override
    public void stop() {
        // Already stopped, by the size limit or an earlier call, so the recorder is released.
        if (!isRecording) return;
        mediaRecorder.stop();
        isRecording = false;
        mediaRecorder.release();
    }


    @Override
    public Fraction lastAmplitude() {
        if (!isRecording) {
            return new Fraction() {
                @Override
                public Double doubleValue() {
                    return 0.0;
                }
            };
        }
        // getMaxAmplitude returns the peak sampled since its previous call, so each reading covers
        // the interval since the last poll.
        return new MediaRecorderAmplitudeReading(mediaRecorder.getMaxAmplitude());
    }
}
