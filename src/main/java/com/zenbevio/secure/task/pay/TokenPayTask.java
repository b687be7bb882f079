/*
 * Pay-mode payment step on pay; PaySmsDialogPreCard uses this STEP after putting verify_code into
 * the order.
 */
package com.zenbevio.secure.task.pay;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;

public class TokenPayTask extends BasePayTask {
	public static final String STEP = "pay";

	public TokenPayTask(Context context, PayRequest request) {
		super(context, request, STEP);
	}
}
