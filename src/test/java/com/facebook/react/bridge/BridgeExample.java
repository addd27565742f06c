package com.facebook.react.bridge;

import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;


import android.app.Application;

import com.facebook.react.NativeModuleRegistryBuilder;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.shell.MainReactPackage;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start. React Native's JavaScript runtime and bridge are native and can't run on the
 * JVM, so this plays the bridge's part, and no more, for the application Robolectric creates from the
 * manifest: it registers the packages of the application's ReactNativeHost with React Native's own
 * NativeModuleRegistryBuilder, prints the app's own modules and their methods as JavaModuleWrapper lists
 * them for JavaScript, then runs the calls in -Dcalls ("Module.method arg ...", separated by ";"),
 * printing each promise's result and each device event that reaches JavaScript.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {

    @Test
    public void run() throws Exception {
        NativeModuleRegistry registry = bridge((name, data) -> System.out.println("event " + name + " " + data));
        // React Native's core modules are registered too; most can't come up on the JVM.
        Set<String> coreModules = new MainReactPackage().getReactModuleInfoProvider().getReactModuleInfos().keySet();
        for (JavaModuleWrapper module : registry.getJavaModules(null)) {
            if (coreModules.contains(module.getName())) continue;
            StringBuilder methods = new StringBuilder(module.getName() + ":");
            for (JavaModuleWrapper.MethodDescriptor method : module.getMethodDescriptors()) {
                methods.append(' ').append(method.name).append('(').append(method.type).append(')');
            }
            System.out.println(methods);
        }
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.trim().isEmpty()) continue;
            System.out.println("> " + call.trim());
            call(registry, call, promise(System.out::println));
            Thread.sleep(100);
        }
    }

    /**
     * The native module registry of the application's packages, over a context whose JavaScript side
     * hands each device event, name and data, to events.
     */
    @SuppressWarnings("unchecked")
    public static NativeModuleRegistry bridge(BiConsumer<String, Object> events) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(application);
        CatalystInstance catalyst = mock(CatalystInstance.class, RETURNS_DEEP_STUBS);
        RCTDeviceEventEmitter emitter = events::accept;
        doReturn(emitter).when(catalyst).getJSModule(RCTDeviceEventEmitter.class);
        context.initializeWithInstance(catalyst);

        // React Native's instance manager asks the host for its packages the same way.
        ReactNativeHost host = ((ReactApplication) application).getReactNativeHost();
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        NativeModuleRegistryBuilder builder = new NativeModuleRegistryBuilder(context, null);
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(host)) {
            builder.processPackage(reactPackage);
        }
        return builder.build();
    }

    /** A promise that hands on "resolve VALUE" or "reject CODE". */
    public static Promise promise(Consumer<String> results) {
        return mock(Promise.class, invocation -> {
            results.accept(invocation.getMethod().getName() + " " + invocation.getArgument(0));
            return null;
        });
    }

    /**
     * Calls "Module.method arg ..." as JavaScript does: the arguments turned into the @ReactMethod's
     * parameter types, and the promise last.
     */
    private static void call(NativeModuleRegistry registry, String call, Promise promise) throws Exception {
        String[] words = call.trim().split("\\s+");
        String[] names = words[0].split("\\.");
        NativeModule module = registry.getModule(names[0]);
        for (Method method : module.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(names[1]) && method.isAnnotationPresent(ReactMethod.class)
                    && types.length == words.length && types[types.length - 1] == Promise.class) {
                Object[] arguments = new Object[types.length];
                for (int i = 1; i < words.length; i++) {
                    arguments[i - 1] = types[i - 1] == int.class ? Integer.valueOf(words[i]) : words[i];
                }
                arguments[types.length - 1] = promise;
                method.invoke(module, arguments);
                return;
            }
        }
        throw new IllegalArgumentException("No such method: " + words[0]);
    }
}
