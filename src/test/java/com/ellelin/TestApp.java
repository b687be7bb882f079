package com.ellelin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.OssServer;
import standin.PayServer;

/** Starts the app as Android does, with the stand-in servers of stubs/ running. */
public final class TestApp {
    public static OssServer oss;

    public static MainActivity start() throws Exception {
        if (oss == null) {
            oss = new OssServer(0);
            PayServer.start();
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ellelin");
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 500) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
