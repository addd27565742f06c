/*
 * Exposes a React Native bridge method that switches the app's resource locale at run time and
 * resolves the JavaScript promise once the configuration has been updated. JavaScript reaches the
 * module by the name returned from getName.
 */
package no.lorlalor.mobileapps.diktafon;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Locale;

public class MobileRecorder extends ReactContextBaseJavaModule {

  private final ReactApplicationContext reactContext;

  public MobileRecorder(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @ReactMethod
  public void setLocale(String newLocale, final Promise promise)  {
    Locale locale = new Locale(newLocale);
    Resources resources = reactContext.getResources();
    Configuration config = resources.getConfiguration();
    // Android Jelly Bean 4.2 (17) added setLocale() API
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      config.setLocale(locale);
      resources.updateConfiguration(config, resources.getDisplayMetrics());
    } else {
      // Before API 17 the current configuration is copied and the copy's public locale field is
      // set, instead of calling the setter on the shared object.
      Configuration newConfig = new Configuration(config);
      newConfig.locale = locale;
      resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
    }
    promise.resolve(null);
  }
  
  @Override
  public String getName() {
    return "MobileRecorder";
  }
}
