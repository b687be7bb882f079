package com.zenbevio.secure.util;

import com.zenbevio.secure.model.PayInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Payments by key, so that the pay activity finds its payment from the key in its intent.
 */
public class PayInfoStore {
	private static final Map<String, PayInfo> payInfos = new ConcurrentHashMap<>();

	public static String put(PayInfo payInfo) {
		String key = UUID.randomUUID().toString();
		payInfos.put(key, payInfo);
		return key;
	}

	public static PayInfo get(String key) {
		return payInfos.get(key);
	}
}
