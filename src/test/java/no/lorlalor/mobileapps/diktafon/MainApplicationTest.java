/*
 * Builds the bridge over the application's packages, as BridgeExample does, and checks what
 * JavaScript gets: the method count of each of the app's three modules, and that MobileRecorder's
 * setLocale changes the first locale of the application's configuration and resolves null.
 */
package no.lorlalor.mobileapps.diktafon;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.BridgeExample;
import com.facebook.react.bridge.JavaModuleWrapper;
import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.NativeModuleRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void hostHandsJavaScriptTheAppsModules() throws Exception {
        // No test here looks at events, so the sink drops them.
        NativeModuleRegistry registry = BridgeExample.bridge((name, data) -> { });
        // The bridge lists each module's methods so; it refuses two methods of one name.
        assertEquals(7, methodCount(registry, "RNAudioRecorder"));
        assertEquals(2, methodCount(registry, "Crypto"));
        assertEquals(1, methodCount(registry, "MobileRecorder"));
    }

    @Test
    public void setLocaleChangesTheApplicationsLocale() throws Exception {
        MobileRecorder mobileRecorder = (MobileRecorder) BridgeExample.bridge((name, data) -> { }).getModule("MobileRecorder");
        List<String> results = new ArrayList<>();
        // Going to nb and then back to en shows that each call replaces the locale, not just the
        // first one.
        for (String language : new String[] {"nb", "en"}) {
            mobileRecorder.setLocale(language, BridgeExample.promise(results::add));
            assertEquals(new Locale(language),
                    RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
        }
        assertEquals(Arrays.asList("resolve null", "resolve null"), results);
    }

    private static int methodCount(NativeModuleRegistry registry, String name) {
        // Counts the method descriptors JavaModuleWrapper builds from the module's holder, which
        // is the list JavaScript is given.
        return new JavaModuleWrapper(null, new ModuleHolder(registry.getModule(name))).getMethodDescriptors().size();
    }
}
