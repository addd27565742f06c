/*
 * A numeric reading exposed as a boxed Double, used for amplitude and file readings.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces;

public interface Fraction {
    Double doubleValue();
}
