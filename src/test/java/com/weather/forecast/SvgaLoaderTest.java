/*
 * Checks SvgaLoader's asset loading and SvgaVideoItem.decode. loadAsset turns the loader's
 * callback into a value by storing the item, or "failed", in a one-slot array and idling until
 * that slot is set. The second test builds zips in memory that hold only a "movie.spec" entry. It
 * uses them to show which header fields fall back to defaults and which inputs make decode throw.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SvgaLoaderTest {

    private static Object loadAsset(String path) throws InterruptedException {
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        final Object[] result = new Object[1];
        SvgaLoader.Companion.getShared().load(path, new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem videoItem) {
                result[0] = videoItem;
            }

            @Override
            public void onFailed() {
                result[0] = "failed";
            }
        });
        // Waits at most 100 idle rounds. If no callback comes, null is returned and the caller's
        // cast or assertion fails.
        ScreenTests.idleUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void namedAssetLoadsWithItsSpecAndMissingOneFails() throws Exception {
        // TriggerActivity steps its big card to frame 79, so the file holds 100 frames.
        SvgaVideoItem item = (SvgaVideoItem) loadAsset("pocker/tlp_big.svga");
        assertEquals(100, item.getFrames());
        assertEquals(20, item.getFps());
        assertEquals("failed", loadAsset("pocker/tlp_bigger.svga"));
    }

    private static byte[] zipWithSpec(String spec) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("movie.spec"));
            zip.write(spec.getBytes("UTF-8"));
        }
        return out.toByteArray();
    }

    @Test
    public void headerFallsBackToDefaultsAndBadFilesFail() throws Exception {
        // An fps of 0 falls back to DEFAULT_FPS, and the missing frame count and height take their
        // defaults, while the given width of 64 is kept.
        SvgaVideoItem partial = SvgaVideoItem.decode("a", zipWithSpec("{\"movie\":{\"fps\":0,\"viewBox\":{\"width\":64}}}"));
        assertEquals(SvgaVideoItem.DEFAULT_FPS, partial.getFps());
        assertEquals(SvgaVideoItem.DEFAULT_FRAMES, partial.getFrames());
        assertEquals(SvgaVideoItem.DEFAULT_SIZE, partial.getSize().getHeight(), 0);
        assertEquals(64, partial.getSize().getWidth(), 0);
        // A file that is no zip plays with the defaults.
        assertEquals(SvgaVideoItem.DEFAULT_FRAMES, SvgaVideoItem.decode("b", new byte[] {1, 2, 3}).getFrames());
        // Both an empty array and a spec that is not valid JSON must throw an IOException whose
        // message contains the key "c".
        for (byte[] bad : new byte[][] {new byte[0], zipWithSpec("{movie")}) {
            try {
                SvgaVideoItem.decode("c", bad);
                fail();
            } catch (IOException expected) {
                assertTrue(expected.getMessage().contains("c"));
            }
        }
    }
}
