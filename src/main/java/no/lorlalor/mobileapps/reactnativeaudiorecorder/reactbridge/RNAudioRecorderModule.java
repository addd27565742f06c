/*
 * Exposes audio recording to React Native JavaScript as a promise-based module. The constructor
 * builds a StorageDirectory that resolves bare file names with getFileStreamPath, and hands it to
 * an AudioRecorder together with a JsEventSource on the same React context. Start, stop and
 * isRecording delegate to that recorder. Delete and pathOf resolve names to the same location, so
 * a name given to start can later be located or removed.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.reactbridge;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.AudioRecorder;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.events.JsEventSource;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.exceptions.CouldNotStartRecordingException;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.StorageDirectory;

public class RNAudioRecorderModule extends ReactContextBaseJavaModule {
    private final AudioRecorder audioRecorder;
    private final StorageDirectory storageDirectory;

    public RNAudioRecorderModule(final ReactApplicationContext reactContext) {
        super(reactContext);

        storageDirectory = new StorageDirectory() {
            @Override
            public File fileNamed(String fileName) {
                return reactContext.getFileStreamPath(fileName);
            }
        };

        audioRecorder = new AudioRecorder(storageDirectory, new JsEventSource(reactContext));
    }

    @Override
    public String getName(){
        // JavaScript looks the module up under this name.
        return "RNAudioRecorder";
    }

    @ReactMethod
    public void addListener(String eventName) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    public void removeListeners(Integer count) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    /**
     * Without a ReactMethod annotation only Java callers reach this overload; it passes
     * Integer.MAX_VALUE as the size limit.
     */
    public void start(String fileName, Promise promise) {
        start(fileName, Integer.MAX_VALUE, promise);
    }

    @ReactMethod
    public void start(String fileName, int maxFileSizeInBytes, Promise promise) {
        try {
            audioRecorder.start(fileName, maxFileSizeInBytes);
        } catch (CouldNotStartRecordingException e) {
            promise.reject("Could not start recording");
            // Returning here keeps the promise from being resolved after it has already been
            // rejected.
            return;
        }

        promise.resolve(null);
    }

    @ReactMethod
    public void stop(Promise promise) {
        audioRecorder.stop();
        promise.resolve(null);
    }

    @ReactMethod
    public void isRecording(Promise promise) {
        promise.resolve(audioRecorder.isRecording());
    }

    @ReactMethod
    public void delete(String fileName, Promise promise) {
        // File.delete returns false both when the file is absent and when removal fails, so either
        // case rejects.
        if (storageDirectory.fileNamed(fileName).delete()) {
            promise.resolve(null);
        } else {
            promise.reject("Could not delete the recording");
        }
    }

    @ReactMethod
    public void pathOf(String fileName, Promise promise) {
        // Resolves the path whether or not the file exists; it is the same location the storage
        // directory uses.
        promise.resolve(getReactApplicationContext().getFileStreamPath(fileName).getAbsolutePath());
    }
}
