/*
 * Exposes two promise-based bridge methods, registered as Crypto, that encrypt or decrypt a file
 * from a source path to a destination path through CryptoManager. Each call builds a fresh
 * CryptoManager and passes it the application context. Success resolves the promise with the
 * string success. Any exception rejects it with a fixed error code and the cause.
 */
package no.lorlalor.mobileapps.mnjscrypto.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class Crypto extends ReactContextBaseJavaModule {
    public Crypto(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Crypto";
    }

    @ReactMethod
    public void encryptFile(String source, String destination, Promise promise) {
        try {
            ReactApplicationContext context = this.getReactApplicationContext();
            CryptoManager cryptoManager = new CryptoManager();
            cryptoManager.encryptFile(context, source, destination);
            promise.resolve("success");
        } catch (Exception e) {
            // The first argument is the error code JavaScript receives, while the exception
            // supplies the message and stack.
            promise.reject("Encrypt file failed", e);
        }
    }

    @ReactMethod
    public void decryptFile(String source, String destination, Promise promise) {
        try {
            ReactApplicationContext context = this.getReactApplicationContext();
            CryptoManager cryptoManager = new CryptoManager();
            cryptoManager.decryptFile(context, source, destination);
            promise.resolve("success");
        } catch (Exception e) {
            promise.reject("Decrypt file failed", e);
        }
    }
}
