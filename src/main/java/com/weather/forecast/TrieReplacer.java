/*
 * Rewrites text by streaming it through a character trie. At each position the longest trie match
 * within the next bufferSize chars is swapped for its value; where nothing matches, one char is
 * copied through charMap. replace runs replaceStream over a string and returns what was written.
 */
package com.weather.forecast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

public class TrieReplacer {

    public  Map<Character, Character> charMap = null;

    public CharTrie<String> trie = null;

    public int bufferSize = 2;

    public TrieReplacer(Map<Character, Character> charMap, CharTrie<String> trie, int bufferSize)
    {
        this.charMap = charMap;

        this.trie = trie;

        this.bufferSize = bufferSize;
    }

    public Map<Character, Character> getCharMap() {
        return charMap;
    }


    /**
     * An IOException is printed, and whatever output was written before it is returned.
     */
    public String replace(String input)
    {
        StringReader reader = new StringReader(input);

        StringWriter writer = new StringWriter();

        try
        {
         replaceStream(reader, writer);

        } catch (IOException e) {

         e.printStackTrace();

        }

        return writer.toString();
    }

    public CharTrie<String> getTrie() {
        return trie;
    }

    public char mapChar(char c) {
        Character t = charMap.get(c);
        if (t == null) {
            return c;
        } else {
            return t;
        }
    }

    public int getBufferSize() {
        return bufferSize;
    }

    // Writes the value of a trie match where one starts, otherwise a single mapped char.
    public void replaceStream(Reader reader, Writer writer) throws IOException {
        // The pushback buffer is as large as the read buffer, so every char read in one pass can
        // be pushed back.
        PushbackReader pushbackReader = new PushbackReader(new BufferedReader(reader), bufferSize);

        char[] buf = new char[bufferSize];

        int read = 0;

        while ((read = pushbackReader.read(buf)) != -1) {
            TrieNode<String> node = trie.longestMatch(buf, 0, read);

            if (node != null) {

                int depth = node.getDepth();

                writer.write(node.getValue());

                // The node's depth is taken as the number of matched chars. With a buffer size of
                // 2, input abc and a match of a to X, X is written and b is pushed back for the
                // next pass.
                pushbackReader.unread(buf, depth, read - depth);

            } else {
                // With no match all read chars go back, and only the first is consumed, mapped and
                // written.
                pushbackReader.unread(buf, 0, read);

                writer.write(mapChar((char) pushbackReader.read()));
            }
        }
    }
}
