/*
 * Checks that the app's start reads the mix cache file in the external cache's da_cache folder
 * only up to its first empty line, joining the lines before it.
 */
package cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.a13.launcher.Launcher;
import com.welrovan.android13.Screens;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MixCacheTest {
    @Test
    public void mixCacheReadUpToFirstEmptyLineAtStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getExternalCacheDir(), "da_cache");
        dir.mkdirs();
        // The lines are "{"a":" and "1}", then an empty line and "rest". The expected "{"a":1}"
        // shows the lines are joined without newlines and that nothing after the empty line is
        // kept.
        Files.write(new File(dir, "da_mix.json").toPath(), "{\"a\":\n1}\n\nrest".getBytes());
        Robolectric.buildActivity(Launcher.class).setup(); // the app's start reads the mix cache
        Screens.settle();
        assertEquals("{\"a\":1}", MixCache.content);
    }
}
