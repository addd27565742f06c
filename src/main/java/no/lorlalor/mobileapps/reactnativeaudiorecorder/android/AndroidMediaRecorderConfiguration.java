/*
 * Holds the output file, size limit and format, and applies them with fixed sampling and bit rates
 * to a MediaRecorder. It wires the recorder's info listener to a size-limit callback. The same
 * file and limit are then exposed as a LimitedFilesizeFile for progress readings.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.android;

import android.media.MediaRecorder;

import java.io.File;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.RecordingFile;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.LimitedFilesizeFile;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.MediaRecorderConfiguration;

public class AndroidMediaRecorderConfiguration implements MediaRecorderConfiguration {
    private final File file;
    private final long maxFileSize;
    private final OutputFormat outputFormat;

    /**
     * Every recording uses 22050 Hz sampling and 12000 bits per second, whatever the output
     * format.
     */
    private final int samplingRate = 22050;
    private final int bitRate = 12000;

    public AndroidMediaRecorderConfiguration(File file, long maxFileSize, OutputFormat outputFormat) {
        this.file = file;
        this.maxFileSize = maxFileSize;
        this.outputFormat = outputFormat;
    }

    @Override
    public void configure(MediaRecorder recorder, final Runnable onMaxFileSizeReached) {
        // MediaRecorder needs the source before the output format, and the format before the
        // encoder and the output file. Reordering these calls makes the setters throw
        // IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(outputFormat.mediaRecorderFormatCode);
        recorder.setAudioEncoder(outputFormat.mediaRecorderEncodingCode);
        recorder.setAudioSamplingRate(samplingRate);
        recorder.setAudioEncodingBitRate(bitRate);
        recorder.setMaxFileSize(maxFileSize);
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // Other info codes are ignored, so only the size-limit notice reaches the
                // callback.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    onMaxFileSizeReached.run();
                }
            }
        });
        recorder.setOutputFile(file.getAbsolutePath());
    }

    @Override
    public LimitedFilesizeFile file() {
        // A new RecordingFile is built on each call from the same file and limit passed to
        // configure.
        return new RecordingFile(file, maxFileSize);
    }
}
