/*
 * Wraps a VAST Wrapper element and reads the text of its VASTAdTagURI child, which per VAST points
 * to the next VAST document to fetch.
 */
package com.weather.forecast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.util.XmlUtils;

import org.w3c.dom.Node;

public class VastWrapper extends VastNode {
    public VastWrapper(@NonNull Node rootNode) {
        super(rootNode);
        Preconditions.checkNotNull(rootNode);
    }

    @Nullable
    public String getVastAdTagUri() {
        return XmlUtils.getNodeValue(XmlUtils.getFirstMatchingChildNode(this.node, "VASTAdTagURI"));
    }
}
