/*
 * Reads a VAST media element's type, size, bitrate and text content through XmlUtils on each call,
 * with nothing cached; the getters are declared nullable.
 */
package com.weather.forecast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.util.XmlUtils;

import org.w3c.dom.Node;

public class VastMediaNode {
    @NonNull
    public final Node node;

    public VastMediaNode(@NonNull Node mediaNode) {
        Preconditions.checkNotNull(mediaNode, "mediaNode cannot be null");
        this.node = mediaNode;
    }

    @Nullable
    public String getType() {
        return XmlUtils.getAttributeValue(this.node, "type");
    }

    @Nullable
    public Integer getHeight() {
        return XmlUtils.getAttributeValueAsInt(this.node, "height");
    }

    @Nullable
    public Integer getWidth() {
        return XmlUtils.getAttributeValueAsInt(this.node, "width");
    }

    /**
     * A bitrate attribute wins. Otherwise the result is the average of minBitrate and maxBitrate,
     * or whichever one of them exists. Example: min 500 and max 1001 give (500 + 1001) / 2 = 750
     * by integer division. With none of the three present, the result is null.
     */
    @Nullable
    public Integer getBitrate() {
        Integer bitrate = XmlUtils.getAttributeValueAsInt(this.node, "bitrate");
        if (bitrate != null) {
            return bitrate;
        }
        Integer min = XmlUtils.getAttributeValueAsInt(this.node, "minBitrate");
        Integer max = XmlUtils.getAttributeValueAsInt(this.node, "maxBitrate");
        if (min != null && max != null) {
            return Integer.valueOf((min.intValue() + max.intValue()) / 2);
        }
        if (min != null) {
            return min;
        }
        return max;
    }

    @Nullable
    public String getValue() {
        return XmlUtils.getNodeValue(this.node);
    }
}
