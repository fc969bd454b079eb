package tool;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen shows the cache size and clears the cache. */
@RunWith(RobolectricTestRunner.class)
public class DataCleanManager2Test {

    @Test
    public void cacheSizeCountsSubfoldersAndCleaningEmptiesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cache = context.getCacheDir();
        DataCleanManager2.cleanInternalCache(context);
        assertEquals("0.0B", DataCleanManager2.getCacheSize(cache));

        new File(cache, "img").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(cache, "img/a.jpg"));
        out.write(new byte[2048 + 512]);
        out.close();
        out = new FileOutputStream(new File(cache, "b.txt"));
        out.write(new byte[100]);
        out.close();
        assertEquals("2.60KB", DataCleanManager2.getCacheSize(cache));

        DataCleanManager2.cleanInternalCache(context);
        assertEquals("0.0B", DataCleanManager2.getCacheSize(cache));
    }
}
