/*
 * Builds the Toggleable ad client by wrapping the context, model and source in a new AdClientImpl
 * on each call.
 */
package com.weather.forecast;

import android.content.Context;

public class ClientFactory {

	public static Toggleable create(Context context, com.bytedance.sdk.openadsdk.core.d.h model, String source) {
		return new AdClientImpl(context, model, source);
	}

}
