package com.weather.forecast;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 *
 *  Android Badge Provider interface.
 */
public interface BadgeProvider {
	/**
	 * Set badge count
	 *
	 * @param context    Application context
	 * @param badgeCount Number to be displayed by the Badge
	 * @throws BadgeException if the badge count cannot be set
	 */
	void setBadgeCount(Context context, ComponentName componentName, int badgeCount) throws BadgeException;

	/**
	 * Get supported launchers
	 *
	 * @return List<String>
	 */
	List<String> getSupportedLaunchers();
}
