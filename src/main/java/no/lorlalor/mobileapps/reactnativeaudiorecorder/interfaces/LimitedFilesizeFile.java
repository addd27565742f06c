/*
 * A recording file with a size cap that reports its current size and the share of the cap in use.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces;

public interface LimitedFilesizeFile {
    Fraction fileFractionUsed();

    Fraction fileSize();
}
