/*
 * Trie node for matching strings character by character. Each node holds its key, its children by
 * character, a terminal flag, an optional value and its depth.
 */
package com.weather.forecast;

import java.util.HashMap;
import java.util.Map;

public class TrieNode<T> {
    public int depth = 0;


    public char key;

    public Map<Character, TrieNode<T>> children;

    public boolean terminal;

    public T value;

    public TrieNode(char key) {
        this.key = key;
        children = new HashMap<Character, TrieNode<T>>();
    }

    public T getValue() {
        return value;
    }

    public TrieNode<T> getChild(char c)
    {
        return children.get(c);
    }

    public boolean isTerminal() {
        return terminal;
    }

    /**
     * The new child's depth is one more than this node's, so from a depth-0 root a node's depth
     * equals the length of the string leading to it. A char that already had a child gets a new,
     * empty subtree.
     */
    public TrieNode<T> addChild(char c) {
        TrieNode<T> newChild = new TrieNode<>(c);
        newChild.depth = this.depth + 1;
        children.put(c, newChild);
        return newChild;
    }

    public void setTerminal(boolean b)
    {
        terminal = b;
    }

    public void setValue(T v)
    {
        value = v;
    }

    @Override
    public String toString() {
        // Key 'a' with value "X" prints a:X; without a value it prints only a.
        StringBuilder result = new StringBuilder();
        result.append(key);
        if (value != null) {
            result.append(":");
            result.append(value);
        }
        return  result.toString();
    }

    public int getDepth() {
        return depth;
    }
}
