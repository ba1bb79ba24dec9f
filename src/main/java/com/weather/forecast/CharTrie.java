package com.weather.forecast;

/**
 * A character trie of TrieNodes; TrieReplacer looks up the longest key at the start of a window.
 */
public class CharTrie<T> {
    public final TrieNode<T> root = new TrieNode<>('\0');

    public void put(String key, T value) {
        TrieNode<T> node = root;
        for (int i = 0; i < key.length(); i++) {
            TrieNode<T> child = node.getChild(key.charAt(i));
            node = child != null ? child : node.addChild(key.charAt(i));
        }
        node.setTerminal(true);
        node.setValue(value);
    }

    /** The terminal node of the longest key that starts buf[offset], within length chars, or null. */
    public TrieNode<T> longestMatch(char[] buf, int offset, int length) {
        TrieNode<T> node = root;
        TrieNode<T> match = null;
        for (int i = offset; i < offset + length && node != null; i++) {
            node = node.getChild(buf[i]);
            if (node != null && node.isTerminal()) {
                match = node;
            }
        }
        return match;
    }
}
