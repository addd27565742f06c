/*
 * Adapts a MediaRecorderFactory to AudioRecordingFactory: each new recording wraps a freshly
 * configured MediaRecorder, and recording-file requests pass straight through.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.android;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.AudioRecording;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.AudioRecordingFactory;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.LimitedFilesizeFile;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.MediaRecorderFactory;

public class AndroidAudioRecordingFactory implements AudioRecordingFactory {
    private final MediaRecorderFactory mediaRecorderFactory;

    public AndroidAudioRecordingFactory(MediaRecorderFactory mediaRecorderFactory) {
        this.mediaRecorderFactory = mediaRecorderFactory;
    }

    @Override
    public AudioRecording newAudioRecording(Runnable onMaxFileSizeReached) {
        // The callback goes into the recorder's configuration, so it fires when that recorder
        // reports its size limit. A new MediaRecorder is built per call because each
        // AndroidAudioRecording releases its own.
        return new AndroidAudioRecording(mediaRecorderFactory.newMediaRecorder(onMaxFileSizeReached));
    }

    @Override
    public LimitedFilesizeFile newRecordingFile() {
        return mediaRecorderFactory.newRecordingFile();
    }
}
