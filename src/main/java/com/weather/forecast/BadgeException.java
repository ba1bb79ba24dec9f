package com.weather.forecast;

/**
 * Thrown when a badge count cannot be set.
 */
public class BadgeException extends Exception {

	public BadgeException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, so the underlying failure stays in the stack trace.
	 */
	public BadgeException(String message, Exception e) {
		super(message, e);
	}
}
