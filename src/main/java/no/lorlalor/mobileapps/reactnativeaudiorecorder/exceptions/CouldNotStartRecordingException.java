/*
 * Checked base for start failures, so a single type covers both the file cause and the device
 * cause.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.exceptions;

public class CouldNotStartRecordingException extends Exception {}
