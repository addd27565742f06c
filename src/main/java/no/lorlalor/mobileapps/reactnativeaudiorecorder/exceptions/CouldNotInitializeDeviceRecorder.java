/*
 * Start failure raised when the device recorder will not start, and catchable as
 * CouldNotStartRecordingException.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.exceptions;

public class CouldNotInitializeDeviceRecorder extends CouldNotStartRecordingException {}
