/*
 * Configures the React Native host for the new architecture by supplying the autolinked package
 * list, the JavaScript entry module, a TurboModule delegate builder and a JSI module package. When
 * React Native asks for JSI modules, the package returns a UIManager spec. That spec's provider
 * builds the Fabric renderer from two things: a component factory filled by the core and app
 * registries, and the instance manager's view managers. Developer support is turned off, so no dev
 * server is used for the bundle.
 */
package no.lorlalor.mobileapps.diktafon.newarchitecture;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.fabric.CoreComponentsRegistry;
import com.facebook.react.fabric.FabricJSIModuleProvider;
import com.facebook.react.fabric.ReactNativeConfig;
import com.facebook.react.uimanager.ViewManagerRegistry;

import java.util.ArrayList;
import java.util.List;

import no.lorlalor.mobileapps.diktafon.newarchitecture.components.MainComponentsRegistry;
import no.lorlalor.mobileapps.diktafon.newarchitecture.modules.MainApplicationTurboModuleManagerDelegate;

public class MainApplicationReactNativeHost extends ReactNativeHost {
    public MainApplicationReactNativeHost(Application application) {
        super(application);
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // Only the packages from PackageList are returned, and any package that is not autolinked
        // would have to be appended before the return.
        @SuppressWarnings("UnnecessaryLocalVariable")
        List<ReactPackage> packages = new PackageList(this).getPackages();

        return packages;
    }

    @Override
    protected String getJSMainModuleName() {
        // Names the JavaScript entry module, index, from which the bundle is started.
        return "index";
    }

    @Override
    protected ReactPackageTurboModuleManagerDelegate.Builder getReactPackageTurboModuleManagerDelegateBuilder() {
        // The builder produces the delegate that loads the app's own native TurboModule library.
        return new MainApplicationTurboModuleManagerDelegate.Builder();
    }

    @Override
    protected JSIModulePackage getJSIModulePackage() {
        return new JSIModulePackage() {
            @Override
            public List<JSIModuleSpec> getJSIModules(
                    final ReactApplicationContext reactApplicationContext,
                    final JavaScriptContextHolder jsContext) {
                // The list holds exactly one spec, the UIManager one, built lazily through its
                // provider.
                final List<JSIModuleSpec> specs = new ArrayList<>();

                specs.add(new JSIModuleSpec() {
                    @Override
                    public JSIModuleType getJSIModuleType() {
                        return JSIModuleType.UIManager;
                    }

                    @Override
                    public JSIModuleProvider<UIManager> getJSIModuleProvider() {
                        final ComponentFactory componentFactory = new ComponentFactory();
                        // Core components are registered before the app's own ones, and both write
                        // into the same factory that the Fabric provider then receives.
                        CoreComponentsRegistry.register(componentFactory);
                        MainComponentsRegistry.register(componentFactory);

                        final ReactInstanceManager reactInstanceManager = getReactInstanceManager();

                        // View managers are created or fetched for this context from the instance
                        // manager, so the ones supplied by the packages are available to the
                        // Fabric UIManager.
                        ViewManagerRegistry viewManagerRegistry =
                                new ViewManagerRegistry(
                                        reactInstanceManager.getOrCreateViewManagers(
                                                reactApplicationContext));

                        return new FabricJSIModuleProvider(
                                reactApplicationContext,
                                componentFactory,
                                ReactNativeConfig.DEFAULT_CONFIG,
                                viewManagerRegistry);
                    }
                });
                return specs;
            }
        };
    }
}
