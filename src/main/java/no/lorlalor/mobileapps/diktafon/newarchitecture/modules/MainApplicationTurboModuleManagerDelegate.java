/*
 * Connects React Native's TurboModule manager to a native C++ counterpart. The Builder creates the
 * delegate for a context and package list, the native initHybrid sets up the paired C++ object,
 * and maybeLoadOtherSoLibraries loads the app's module library on first use.
 */
package no.lorlalor.mobileapps.diktafon.newarchitecture.modules;

import com.facebook.jni.HybridData;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;

import java.util.List;

/**
 * Class responsible to load Turbo Modules. This class has native methods and a corresponding C++
 * implementation/header file to work correctly.
 */
public class MainApplicationTurboModuleManagerDelegate extends ReactPackageTurboModuleManagerDelegate {

    /**
     * Static so one flag covers every instance; volatile so a write made by one thread is seen by
     * the others.
     */
    private static volatile boolean sIsSoLibraryLoaded;

    protected MainApplicationTurboModuleManagerDelegate(ReactApplicationContext reactApplicationContext, List<ReactPackage> packages) {
        super(reactApplicationContext, packages);
    }

    @Override
    protected native HybridData initHybrid();

    /**
     * Implemented on the native side; it reports whether the C++ module provider can build the
     * named module.
     */
    native boolean canCreateTurboModule(String moduleName);

    public static class Builder extends ReactPackageTurboModuleManagerDelegate.Builder {
        @Override
        protected MainApplicationTurboModuleManagerDelegate build(ReactApplicationContext context, List<ReactPackage> packages) {
            return new MainApplicationTurboModuleManagerDelegate(context, packages);
        }
    }

    @Override
    protected synchronized void maybeLoadOtherSoLibraries() {
        // The flag is set only after loadLibrary returns, so a failed load leaves it false and the
        // next call tries again.
        if (!sIsSoLibraryLoaded) {
            SoLoader.loadLibrary("diktafon_appmodules");
            sIsSoLibraryLoaded = true;
        }
    }
}
