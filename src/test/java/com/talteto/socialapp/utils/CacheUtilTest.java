/*
 * Checks CacheUtil's size text over the app's internal and external cache folders, nested files
 * included, and that clearing empties them while keeping the internal folder.
 */
package com.talteto.socialapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void sizeCountsBothCacheFoldersAndClearingEmptiesThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("0K", CacheUtil.getTotalCacheSize(app));
        write(new File(app.getCacheDir(), "a/b/one.bin"), 512);
        // 512 bytes, under 1 KB, still reads "0K". Adding 1024 bytes in the external cache makes
        // 1536 bytes, and 1536 / 1024 gives "1.50KB", so both folders are counted.
        assertEquals("0K", CacheUtil.getTotalCacheSize(app));
        write(new File(app.getExternalCacheDir(), "two.bin"), 1024);
        assertEquals("1.50KB", CacheUtil.getTotalCacheSize(app));
        write(new File(app.getCacheDir(), "three.bin"), 3 * 1024 * 1024);
        // Another 3 MB makes 3 MB plus 1536 bytes, shown as "3.00MB" at two decimals.
        assertEquals("3.00MB", CacheUtil.getTotalCacheSize(app));

        CacheUtil.clearAllCache(app);
        assertEquals("0K", CacheUtil.getTotalCacheSize(app));
        // Clearing removes the contents but leaves the cache folder itself.
        assertTrue(app.getCacheDir().exists());
        assertEquals(0, app.getCacheDir().listFiles().length);
    }
}
