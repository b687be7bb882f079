/*
 * Runs one step of the pay protocol. doInBackground posts the request's order JSON to the pay
 * server address followed by the step name and parses the reply. onPostExecute then routes the
 * reply by ret_code to one of three hooks that subclasses override. Network and parse failures
 * become a JSON object holding only ret_msg, so they reach onJsonResult with an empty code.
 */
package com.zenbevio.secure.task.pay;

import android.content.Context;
import android.widget.Toast;

import com.zenbevio.secure.R;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.TokenSignInitDomain;
import com.zenbevio.secure.task.BackgroundTask;
import com.zenbevio.secure.util.LogUtil;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Posts the order JSON to one step of the pay server and hands its JSON answer on: an init success
 * to onInitSuccess, a pay step that sent the SMS code to onPayResult, anything else to
 * onJsonResult.
 */
public abstract class BasePayTask extends BackgroundTask {
	/**
	 * ret_code for a step that succeeded; for a step whose name ends in Init, it means the answer
	 * carries the pay card.
	 */
	static final String RET_SUCCESS = "0000";
	/**
	 * ret_code saying that the SMS code was sent; it goes to onPayResult whatever the step is.
	 */
	static final String RET_SMS_SENT = "8888";

	protected final Context context;
	private final PayRequest request;
	private final String step;

	protected BasePayTask(Context context, PayRequest request, String step) {
		this.context = context;
		this.request = request;
		this.step = step;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// The step is appended to the configured server string as is, with no separator added,
			// e.g. the server string followed by signInit.
			URL url = new URL(context.getString(R.string.pay_server) + step);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			// Closing the output stream completes the request body before the reply is read.
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request.order.toString().getBytes(StandardCharsets.UTF_8));
			}
			// getInputStream throws for HTTP error statuses, so those replies also end in the
			// catch block.
			try (InputStream in = connection.getInputStream()) {
				return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			LogUtil.error("BasePayTask", step + " failed", e);
			// This object has only ret_msg, so its ret_code reads as "" and the toast in
			// onJsonResult shows the exception text.
			return new JSONObject(Collections.singletonMap("ret_msg", String.valueOf(e)));
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		String resultCode = json.optString("ret_code");
		// 0000 goes to onInitSuccess only for steps ending in Init, i.e. signInit and payInit; a
		// 0000 from signPay or pay falls through to onJsonResult.
		if (RET_SUCCESS.equals(resultCode) && step.endsWith("Init")) {
			onInitSuccess(new TokenSignInitDomain(json));
		} else if (RET_SMS_SENT.equals(resultCode)) {
			onPayResult(new PayResult(json.toString()));
		} else {
			onJsonResult(json, resultCode, json.optString("ret_msg"));
		}
	}

	/**
	 * Both success hooks do nothing unless a subclass overrides them.
	 */
	public void onInitSuccess(TokenSignInitDomain domain) {
	}

	public void onPayResult(PayResult payResult) {
	}

	/**
	 * By default ret_msg is shown in a short toast; overrides that call super keep the toast.
	 */
	public void onJsonResult(JSONObject json, String resultCode, String resultMessage) {
		Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT).show();
	}
}
