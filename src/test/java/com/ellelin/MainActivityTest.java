/*
 * Robolectric check that starting the main activity shows the launch dialog full screen and that
 * both native modules can be reached from the React context by their JS names.
 */
package com.ellelin;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.WindowManager;

import com.ellelin.imguploading.PhotoSelectModule;
import com.ellelin.securepay.SecurePayModule;
import com.facebook.react.bridge.ReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsFullScreenSplashAndRegistersModules() throws Exception {
        MainActivity activity = TestApp.start();
        // The most recent dialog Robolectric recorded is taken as the launch dialog.
        Dialog splash = ShadowDialog.getLatestDialog();
        ReactContext react = activity.getCurrentReactContext();
        // Diagnostic output only; the asserts below decide the result.
        System.out.println("activity: " + activity.getComponentName().flattenToShortString()
                + " (component " + activity.getMainComponentName() + ")\nsplash dialog showing: "
                + splash.isShowing() + ", window flags 0x" + Integer.toHexString(splash.getWindow().getAttributes().flags)
                + "\nmodules: AndroidPhotoSelect -> " + react.getNativeModule("AndroidPhotoSelect")
                + ", SecurePayModule -> " + react.getNativeModule("SecurePayModule")
                + "\nOSS stand-in: " + TestApp.oss.endPoint() + ", pay stand-in: "
                + activity.getString(R.string.pay_server));
        assertTrue(splash.isShowing());
        // FLAG_FULLSCREEN in the window flags shows that the full-screen theme was chosen, i.e.
        // show ran with fullScreen true.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // instanceof also fails when the lookup returns null, so each check covers both the name
        // and the type.
        assertTrue(react.getNativeModule("AndroidPhotoSelect") instanceof PhotoSelectModule);
        assertTrue(react.getNativeModule("SecurePayModule") instanceof SecurePayModule);
    }
}
