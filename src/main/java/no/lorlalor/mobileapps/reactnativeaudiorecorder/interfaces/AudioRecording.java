/*
 * One recording's lifecycle. start may fail with a file or device exception, stop ends the
 * recording, and lastAmplitude gives the latest loudness reading as a Fraction.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.exceptions.CouldNotInitializeDeviceRecorder;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.exceptions.CouldNotOpenFileForRecording;

public interface AudioRecording {

    void start() throws CouldNotInitializeDeviceRecorder, CouldNotOpenFileForRecording;

    void stop();

    Fraction lastAmplitude();
}
