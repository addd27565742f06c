/*
 * Supplies the readings polled during recording: file size, last amplitude, and fraction of the
 * limit used.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces;

public interface RecordingInformationSource {

    Fraction fileSize();

    Fraction lastAmplitude();

    Fraction fileFractionUsed();
}
