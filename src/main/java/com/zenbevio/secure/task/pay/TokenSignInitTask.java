/*
 * Sign-mode init step that posts to signInit; its name ends in Init, so a 0000 answer reaches
 * onInitSuccess.
 */
package com.zenbevio.secure.task.pay;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;

public class TokenSignInitTask extends BasePayTask {
	public static final String STEP = "signInit";

	public TokenSignInitTask(Context context, PayRequest request) {
		super(context, request, STEP);
	}
}
