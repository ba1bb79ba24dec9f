/*
 * Hides a view with GONE so it takes no layout space; a null view is ignored.
 */
package com.weather.forecast;

import android.view.View;

/** Small view helpers. */
public class ViewHelper {
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
