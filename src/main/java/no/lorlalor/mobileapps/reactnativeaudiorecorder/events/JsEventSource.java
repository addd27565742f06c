/*
 * Sends events to JavaScript through React Native's RCTDeviceEventEmitter, using each event's name
 * as the event name and its data as the payload.
 */
package no.lorlalor.mobileapps.reactnativeaudiorecorder.events;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.Event;
import no.lorlalor.mobileapps.reactnativeaudiorecorder.interfaces.EventSource;

public class JsEventSource implements EventSource {
    private ReactContext context;

    private DeviceEventManagerModule.RCTDeviceEventEmitter emitter() {
        // The emitter module is looked up again on every emit instead of being stored when the
        // object is built.
        return context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
    }

    public JsEventSource(ReactContext context) {
        this.context = context;
    }

    @Override
    public void emit(Event event) {
        emitter().emit(event.name(), event.data());
    }
}
