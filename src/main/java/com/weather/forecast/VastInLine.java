/*
 * Marks a VAST InLine element; it adds nothing beyond VastNode, which receives the node.
 */
package com.weather.forecast;

import androidx.annotation.NonNull;

import org.w3c.dom.Node;

public class VastInLine extends VastNode {
    public VastInLine(@NonNull Node rootNode) {
        super(rootNode);
    }
}
