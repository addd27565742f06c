/*
 * Builds the three native modules that React Native's registry builder registers for JavaScript,
 * each over the given application context; the tests fetch them as MobileRecorder, Crypto and
 * RNAudioRecorder.
 */
package no.lorlalor.mobileapps.diktafon;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import no.lorlalor.mobileapps.mnjscrypto.modules.Crypto;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.reactbridge.RNAudioRecorderModule;

/**
 * Registers the app's native modules with React Native. It has no view managers.
 */
public class DiktafonPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Each call makes new instances, so modules are never shared between contexts; the list is
    // fixed-size and can't be added to.
    return Arrays.<NativeModule>asList(
        new MobileRecorder(reactContext),
        new Crypto(reactContext),
        new RNAudioRecorderModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
