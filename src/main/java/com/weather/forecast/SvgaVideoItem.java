/*
 * Reads only the header of an SVGA file: when the bytes start with the zip signature "PK", it
 * scans the archive for a movie.spec entry and takes the viewBox width and height, fps and frames
 * from its "movie" JSON object. Each missing value falls back to a default, and the constructor
 * also replaces a non-positive fps or frame count with 20.
 */
package com.weather.forecast;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A decoded SVGA animation: its size, frame rate and frame count. A file packed as a zip with a
 * movie.spec gives these from its "movie" part; any other readable file plays with the defaults.
 */
public class SvgaVideoItem {
    public static final int DEFAULT_FPS = 20;
    public static final int DEFAULT_FRAMES = 20;
    public static final double DEFAULT_SIZE = 300;

    private final String name;
    private final VideoSize size;
    private final int fps;
    private final int frames;

    public SvgaVideoItem(String name, VideoSize size, int fps, int frames) {
        this.name = name;
        this.size = size;
        // e.g. a spec with "fps": 0 gets 0 from optInt and ends up with fps 20 here.
        this.fps = fps > 0 ? fps : DEFAULT_FPS;
        this.frames = frames > 0 ? frames : DEFAULT_FRAMES;
    }

    /** Reads the animation's header; the frame art itself is not decoded. */
    public static SvgaVideoItem decode(String name, byte[] data) throws IOException {
        // Empty data fails so the loader reports onFailed instead of playing a default animation.
        if (data == null || data.length == 0) {
            throw new IOException("empty svga: " + name);
        }
        double width = DEFAULT_SIZE, height = DEFAULT_SIZE;
        int fps = DEFAULT_FPS, frames = DEFAULT_FRAMES;
        String spec = readSpec(data);
        if (spec != null) {
            try {
                JSONObject movie = new JSONObject(spec).optJSONObject("movie");
                if (movie != null) {
                    JSONObject box = movie.optJSONObject("viewBox");
                    if (box != null) {
                        width = box.optDouble("width", width);
                        height = box.optDouble("height", height);
                    }
                    fps = movie.optInt("fps", fps);
                    frames = movie.optInt("frames", frames);
                }
            } catch (Exception e) {
                // Malformed JSON becomes an IOException, which SvgaLoader treats like an
                // unreadable file.
                throw new IOException("bad movie.spec in " + name, e);
            }
        }
        return new SvgaVideoItem(name, new VideoSize(width, height), fps, frames);
    }

    private static String readSpec(byte[] data) throws IOException {
        // Fewer than 4 bytes or no "PK" prefix means the data is not a zip, so decode keeps the
        // defaults.
        if (data.length < 4 || data[0] != 'P' || data[1] != 'K') {
            return null;
        }
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if ("movie.spec".equals(entry.getName())) {
                    // readAll stops at the end of this entry, since ZipInputStream reports end of
                    // stream at each entry's end.
                    return new String(readAll(zip), "UTF-8");
                }
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public String getName() {
        return name;
    }

    public VideoSize getSize() {
        return size;
    }

    public int getFps() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
