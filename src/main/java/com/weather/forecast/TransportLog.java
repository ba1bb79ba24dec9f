package com.weather.forecast;

import android.util.Log;

/**
 * Static helpers over android.util.Log that prefix every tag with "TransportRuntime." and build
 * messages with String.format; for example, tag "Uploader" logs under "TransportRuntime.Uploader".
 */
public final class TransportLog {
  public static String TAG(String tag) {
    return "TransportRuntime." + tag;
  }

  /**
   * A template that does not match its arguments makes String.format throw instead of logging.
   */
  public static void debugArgs(String tag, String template, Object... args) {
    Log.d(TAG(tag), String.format(template, args));
  }

  public static void info(String tag, String msg) {
    Log.i(TAG(tag), msg);
  }

  public static void debug(String tag, String template, Object arg) {
    Log.d(TAG(tag), String.format(template, arg));
  }

  public static void warn(String tag, String template, Object arg) {
    Log.w(TAG(tag), String.format(template, arg));
  }

  public static void error(String tag, String msg, Throwable tr) {
    Log.e(TAG(tag), msg, tr);
  }
}
