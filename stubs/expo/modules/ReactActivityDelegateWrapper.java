/*
 * Stand-in for Expo's ReactActivityDelegateWrapper: expo-modules-core is served as Kotlin source only,
 * with no binary to build against. It loads no Expo modules; it hands on to the wrapped delegate what
 * React Native asks of it and MainActivityDelegate overrides.
 */
package expo.modules;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;

import java.lang.reflect.Method;

public class ReactActivityDelegateWrapper extends ReactActivityDelegate {
    private final ReactActivityDelegate delegate;

    public ReactActivityDelegateWrapper(ReactActivity activity, boolean isNewArchitectureEnabled, ReactActivityDelegate delegate) {
        super(activity, null);
        this.delegate = delegate;
    }

    @Override
    public String getMainComponentName() {
        return delegate.getMainComponentName();
    }

    @Override
    protected ReactRootView createRootView() {
        return (ReactRootView) callDelegate("createRootView");
    }

    @Override
    protected boolean isConcurrentRootEnabled() {
        return (Boolean) callDelegate("isConcurrentRootEnabled");
    }

    /**
     * The delegate's protected methods belong to another package, so they are reached by reflection.
     */
    private Object callDelegate(String methodName) {
        try {
            Method method = ReactActivityDelegate.class.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(delegate);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
