package no.lorlalor.mobileapps.diktafon;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;

import no.lorlalor.mobileapps.diktafon.newarchitecture.MainApplicationReactNativeHost;

/**
 * The app's application. ReactActivity asks it for the ReactNativeHost, which builds React Native's
 * instance manager, and with it loads the native libraries, when MainActivity first needs it.
 */
public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost reactNativeHost = new MainApplicationReactNativeHost(this);

  @Override
  public ReactNativeHost getReactNativeHost() {
    return reactNativeHost;
  }
}
