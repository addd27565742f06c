/*
 * Creates recordings that run a callback at the size limit, along with the file used for size
 * readings.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces;

public interface AudioRecordingFactory {

    AudioRecording newAudioRecording(Runnable onMaxFileSizeReached);

    LimitedFilesizeFile newRecordingFile();
}
