/*
 * Sets the app icon badge count by calling the "setAppBadgeCount" method of the content provider
 * at badgeUri, passing the count in a Bundle under "app_badge_count". It claims support for
 * exactly one launcher package.
 */
package com.weather.forecast;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

public class ZuiBadgeProvider implements BadgeProvider {
	public final Uri badgeUri = Uri.parse("content://com.android.badge/badge");
	@Override
	@TargetApi(11)
	public void setBadgeCount(Context context, ComponentName componentName, int badgeCount) {
		Bundle bundle = new Bundle();
		bundle.putInt("app_badge_count", badgeCount);
		// ContentResolver.call requires API 11, which is why the method carries TargetApi(11); the
		// componentName argument is not used here.
		context.getContentResolver().call(badgeUri, "setAppBadgeCount", null, bundle);
	}

	@Override
	public List<String> getSupportedLaunchers() {
		return Collections.singletonList("com.zui.launcher");
	}
}
