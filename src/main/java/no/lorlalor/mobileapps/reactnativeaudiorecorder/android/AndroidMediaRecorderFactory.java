/*
 * Creates a new MediaRecorder on each call and has the shared configuration set it up. Every
 * recorder therefore gets the same file, limit and callback wiring.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.android;

import android.media.MediaRecorder;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.LimitedFilesizeFile;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.MediaRecorderConfiguration;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.MediaRecorderFactory;

public class AndroidMediaRecorderFactory implements MediaRecorderFactory {
    private final MediaRecorderConfiguration configuration;

    public AndroidMediaRecorderFactory(MediaRecorderConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public MediaRecorder newMediaRecorder(Runnable onMaxFileSizeReached) {
        // A fresh instance is needed each time, because a released recorder cannot be used again.
        MediaRecorder rec = new MediaRecorder();
        configuration.configure(rec, onMaxFileSizeReached);
        return rec;
    }

    @Override
    public LimitedFilesizeFile newRecordingFile() {
        // Delegates to the configuration, so readings describe the same path the recorder writes
        // to.
        return configuration.file();
    }
}
