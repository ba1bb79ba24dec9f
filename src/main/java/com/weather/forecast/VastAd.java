/*
 * Wraps a VAST Ad DOM node and reads from it on each call, without caching: the sequence attribute
 * and its first InLine or Wrapper child, each child wrapped in its own class.
 */
package com.weather.forecast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.util.XmlUtils;

import org.w3c.dom.Node;

public class VastAd {
    @NonNull
    public final Node node;

    public VastAd(@NonNull Node adNode) {
        Preconditions.checkNotNull(adNode);
        this.node = adNode;
    }

    @Nullable
    public String getSequence() {
        return XmlUtils.getAttributeValue(this.node, "sequence");
    }

    @Nullable
    public VastInLine getInLine() {
        // Returns null when the Ad has no InLine child; getWrapper does the same for a missing
        // Wrapper child.
        Node inLineNode = XmlUtils.getFirstMatchingChildNode(this.node, "InLine");
        return inLineNode != null ? new VastInLine(inLineNode) : null;
    }

    @Nullable
    public VastWrapper getWrapper() {
        Node wrapperNode = XmlUtils.getFirstMatchingChildNode(this.node, "Wrapper");
        return wrapperNode != null ? new VastWrapper(wrapperNode) : null;
    }
}
