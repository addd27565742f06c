/*
 * Produces MediaRecorder instances wired to a size-limit callback, plus the file that describes
 * where they record.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces;

import android.media.MediaRecorder;

public interface MediaRecorderFactory {

    MediaRecorder newMediaRecorder(Runnable onMaxFileSizeReached);

    LimitedFilesizeFile newRecordingFile();
}
