/* Stand-in for React Native (its native core cannot load on a desktop JVM): only what the app calls. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the current activity and the native modules by the names JS uses; events emitted to JS go
 * to jsListeners, which stand in for JS.
 */
public class ReactContext extends ContextWrapper {
    public final List<RCTDeviceEventEmitter> jsListeners = new CopyOnWriteArrayList<>();
    private final Map<String, NativeModule> nativeModules = new ConcurrentHashMap<>();
    private final Activity currentActivity;

    public ReactContext(Activity activity) {
        super(activity.getApplicationContext());
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void addNativeModule(NativeModule module) {
        nativeModules.put(module.getName(), module);
    }

    /** As JS reaches NativeModules[name]. */
    public NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        RCTDeviceEventEmitter emitter = (eventName, data) -> {
            for (RCTDeviceEventEmitter listener : jsListeners) {
                listener.emit(eventName, data);
            }
        };
        return jsInterface.cast(emitter);
    }
}
