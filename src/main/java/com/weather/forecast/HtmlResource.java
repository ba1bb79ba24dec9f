/*
 * Holds one HTML string, rejected by Preconditions.checkNotNull when null, and exposes it both as
 * a public final field and through getHtml.
 */
package com.weather.forecast;

import androidx.annotation.NonNull;

import com.mopub.common.Preconditions;

public class HtmlResource {
    @NonNull
    public final String html;

    public HtmlResource(@NonNull String resource) {
        Preconditions.checkNotNull(resource);
        this.html = resource;
    }

    @NonNull
    public String getHtml() {
        return this.html;
    }
}
