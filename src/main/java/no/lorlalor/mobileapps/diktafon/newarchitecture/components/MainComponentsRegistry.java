package no.lorlalor.mobileapps.diktafon.newarchitecture.components;

import com.facebook.jni.HybridData;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.soloader.SoLoader;

/**
 * Class responsible to load the custom Components. This class has native methods and needs a
 * corresponding C++ implementation/header file to work correctly.
 */
public class MainComponentsRegistry {

    static {
        // Runs when the class loads, so initHybrid's native code exists before any instance is
        // built. A missing library fails at class load.
        SoLoader.loadLibrary("fabricjni");
    }

    /**
     * Holds the C++ peer. It lives as long as this Java object.
     */
    private final HybridData mHybridData;

    private native HybridData initHybrid(ComponentFactory componentFactory);

    private MainComponentsRegistry(ComponentFactory componentFactory) {
        mHybridData = initHybrid(componentFactory);
    }

    /**
     * The returned instance is the only reference keeping the native peer alive.
     */
    public static MainComponentsRegistry register(ComponentFactory componentFactory) {
        return new MainComponentsRegistry(componentFactory);
    }

}
