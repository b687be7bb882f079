/*
 * Pay-mode init step that posts the order to payInit; its name ends in Init, so a 0000 answer
 * reaches onInitSuccess.
 */
package com.zenbevio.secure.task.pay;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;

public class TokenPayInitTask extends BasePayTask {
	public static final String STEP = "payInit";

	public TokenPayInitTask(Context context, PayRequest request) {
		super(context, request, STEP);
	}
}
