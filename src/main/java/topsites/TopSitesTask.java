package topsites;

import android.app.Activity;

import com.example.search.SearchActivity;
import com.facebook.ads.DispatchRunnable;

import utils.FileUtils;

/** Off the UI thread: saves the server's top sites to TopSites.txt, then shows them (DispatchRunnable 12). */
public class TopSitesTask implements Runnable {
    public final Activity activity;

    public TopSitesTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String text = SearchActivity.fetch(activity, "search/topsites.txt");
        if (text != null) {
            FileUtils.saveText(activity, text, "TopSites.txt");
        }
        activity.runOnUiThread(new DispatchRunnable(this, 12));
    }
}
