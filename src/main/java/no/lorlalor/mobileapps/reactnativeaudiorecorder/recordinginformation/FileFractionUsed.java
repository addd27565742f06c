/*
 * Reports how much of a size limit a file fills: 512 bytes against a limit of 1024 gives 0.5.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.recordinginformation;

import java.io.File;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Fraction;

public class FileFractionUsed implements Fraction {
    private final long maxFileSize;
    private final double fileSize;

    public FileFractionUsed(long maxFileSize, File file) {
        this.maxFileSize = maxFileSize;
        // The length is read once here, so later reads of this object see a snapshot.
        this.fileSize = file.length();
    }

    @Override
    public Double doubleValue() {
        return fileSize / maxFileSize;
    }
}
