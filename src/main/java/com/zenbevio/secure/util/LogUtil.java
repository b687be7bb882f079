/*
 * Logs a message and its throwable at error level through android.util.Log.
 */
package com.zenbevio.secure.util;

import android.util.Log;

public class LogUtil {
	public static void error(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
