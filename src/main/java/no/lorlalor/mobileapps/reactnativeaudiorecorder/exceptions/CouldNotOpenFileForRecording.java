/*
 * Start failure raised when the output file cannot be opened, and catchable as
 * CouldNotStartRecordingException.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.exceptions;

public class CouldNotOpenFileForRecording extends CouldNotStartRecordingException {}
