/*
 * Resolves a file name to a File within a storage location.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces;

import java.io.File;

public interface StorageDirectory {
    File fileNamed(String fileName);
}
