// Stand-in for the MoPub SDK's DOM helpers used to read VAST XML.
package com.mopub.mobileads.util;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlUtils {
    private XmlUtils() {
    }

    /** The first child element named nodeName, or null. */
    public static Node getFirstMatchingChildNode(Node node, String nodeName) {
        if (node == null || nodeName == null) {
            return null;
        }
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (nodeName.equals(child.getNodeName())) {
                return child;
            }
        }
        return null;
    }

    /** The trimmed text of the node, or null when it has none. */
    public static String getNodeValue(Node node) {
        if (node == null || node.getFirstChild() == null || node.getFirstChild().getNodeValue() == null) {
            return null;
        }
        return node.getFirstChild().getNodeValue().trim();
    }

    public static String getAttributeValue(Node node, String attributeName) {
        if (node == null || attributeName == null) {
            return null;
        }
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes == null ? null : attributes.getNamedItem(attributeName);
        return attribute == null ? null : attribute.getNodeValue();
    }

    /** The attribute as an Integer, or null when it is missing or not a number. */
    public static Integer getAttributeValueAsInt(Node node, String attributeName) {
        String value = getAttributeValue(node, attributeName);
        if (value == null) {
            return null;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
