/*
 * Applies recording settings and the size-limit callback to a MediaRecorder, and exposes the
 * matching recording file.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces;

import android.media.MediaRecorder;

public interface MediaRecorderConfiguration {
    void configure(MediaRecorder mediaRecorder, Runnable onMaxFileSizeReached);

    LimitedFilesizeFile file();
}
