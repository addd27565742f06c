/*
 * Pairs a file with its byte cap and answers size queries for it. fileFractionUsed hands both
 * values to FileFractionUsed, and fileSize returns a Fraction that reads the file length each time
 * it is asked.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder;

import java.io.File;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Fraction;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.LimitedFilesizeFile;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.recordinginformation.FileFractionUsed;

public class RecordingFile implements LimitedFilesizeFile {
    private final long maxFileSize;
    private final File file;
    
    public RecordingFile(File file, long maxFileSize) {
        this.maxFileSize = maxFileSize;
        this.file = file;
    }
    
    @Override
    public FileFractionUsed fileFractionUsed() {
        return new FileFractionUsed(this.maxFileSize, this.file);
    }
    
    @Override
    public Fraction fileSize() {
        return new Fraction() {
            @Override
            public Double doubleValue() {
                // File.length returns 0 when the file does not exist yet, so the size reads 0.0
                // before anything has been written.
                return (double) RecordingFile.this.file.length();
            }
        };
    }
    
}
