package com.weather.forecast;

import android.database.Cursor;
import android.net.Uri;

/**
 * Queries the given Uri and returns the resulting cursor.
 */
public interface CursorQuery {
  Cursor query(Uri uri);
}
