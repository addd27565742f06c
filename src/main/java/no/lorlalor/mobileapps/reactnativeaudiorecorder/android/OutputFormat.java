/*
 * Pairs a file extension with the MediaRecorder container and encoder constants used during
 * configuration. AAC is the only format, and it writes HE-AAC audio into an MPEG-4 container.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.android;

import android.media.MediaRecorder;

public enum OutputFormat {
    AAC("mp4", MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.HE_AAC);

    public final String extension;
    public final int mediaRecorderFormatCode;
    public final int mediaRecorderEncodingCode;

    OutputFormat(String extension, int mediaRecorderFormatCode, int mediaRecorderEncodingCode) {
        this.extension = extension;
        this.mediaRecorderFormatCode = mediaRecorderFormatCode;
        this.mediaRecorderEncodingCode = mediaRecorderEncodingCode;
    }
}
