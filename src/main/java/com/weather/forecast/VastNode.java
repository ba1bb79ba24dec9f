package com.weather.forecast;

import androidx.annotation.NonNull;

import org.w3c.dom.Node;

/**
 * A VAST XML element that its subclasses read from.
 */
public class VastNode {
    @NonNull
    public final Node node;

    public VastNode(@NonNull Node rootNode) {
        this.node = rootNode;
    }
}
