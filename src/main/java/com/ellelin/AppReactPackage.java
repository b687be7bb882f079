/*
 * Registers the app's two native modules, photo selection and upload plus secure pay, with React
 * Native; MainApplication lists this package in its host.
 */
package com.ellelin;

import com.ellelin.imguploading.PhotoSelectModule;
import com.ellelin.securepay.SecurePayModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * The app's native modules.
 */
public class AppReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds new module instances bound to the given context; the tests look them up
        // as AndroidPhotoSelect and SecurePayModule.
        return Arrays.<NativeModule>asList(new PhotoSelectModule(reactContext), new SecurePayModule(reactContext));
    }
}
