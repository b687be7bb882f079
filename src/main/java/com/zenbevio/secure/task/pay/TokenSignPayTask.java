/*
 * Sign-mode payment step on signPay; its name doesn't end in Init, so even a 0000 answer reaches
 * onJsonResult.
 */
package com.zenbevio.secure.task.pay;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;

public class TokenSignPayTask extends BasePayTask {
	public static final String STEP = "signPay";

	public TokenSignPayTask(Context context, PayRequest request) {
		super(context, request, STEP);
	}
}
