package cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import app.ads.AdInitTask;
import app.ads.EventType;
import com.welrovan.android13.Screens;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MixCacheTest {
    @Test
    public void mixCacheReadUpToFirstEmptyLineAtStart() throws Exception {
        EventType.getInstance(RuntimeEnvironment.getApplication()); // the ads start, once a process
        Screens.settle();
        Context app = EventType.application;
        File dir = new File(app.getExternalCacheDir(), "da_cache");
        dir.mkdirs();
        Files.write(new File(dir, "da_mix.json").toPath(), "{\"a\":\n1}\n\nrest".getBytes());
        new AdInitTask().run(); // what the start queues: the mix-cache read
        Screens.settle();
        assertEquals("{\"a\":1}", MixCache.content);
    }
}
