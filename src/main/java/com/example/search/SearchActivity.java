/*
 * Search screen setup. The shown cards come from the comma-joined search_cards preference or, when
 * it is unset, from every name in R.array.search_cards. updateViews sets each panel's visibility
 * from that list, the saved HotWord.txt and the topSites field. TopSitesTask starts with this
 * activity only when the second card is kept. Hot words are fetched from search/hotwords.txt on
 * another thread and passed to an EventCallback. A RESULT_OK for request 1 replaces and saves the
 * list, then runs a DispatchRunnable with code 11 on the UI thread.
 */
package com.example.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.ads.DispatchRunnable;
import com.welrovan.android13.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.dispatch.ActionClickListener2;
import app.launcher.adapters.EventCallback;
import app.tasks.ViewClickHandler;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import suggest.SuggestionAdapter;
import topsites.TopSitesTask;
import utils.FileUtils;

/**
 * Search home: a web search box and the cards the user keeps (hot words, top sites), both fetched
 * from the server into HotWord.txt and TopSites.txt.
 */
public class SearchActivity extends Activity implements AdapterView.OnItemClickListener {
    /** The top sites card's view. */
    public static final class Panel {
        /**
         * Set in onCreate to the top sites panel; updateViews switches its visibility.
         */
        public View container;
    }

    public Context context;
    /** Shown cards, names from R.array.search_cards. */
    public ArrayList<String> cardList;
    public final Panel topSitesPanel = new Panel();
    public ArrayList<String> topSites;
    public final SuggestionAdapter topSitesAdapter = new SuggestionAdapter();
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        context = this;
        String saved = PreferenceManager.getDefaultSharedPreferences(this).getString("search_cards", null);
        // TextUtils.split of a saved empty string gives an empty array, so a saved choice of no
        // cards stays empty and does not fall back to all cards.
        cardList = new ArrayList<>(Arrays.asList(saved != null ? TextUtils.split(saved, ",")
                : getResources().getStringArray(R.array.search_cards)));
        input = findViewById(R.id.search_input);
        findViewById(R.id.search_go).setOnClickListener(v -> search(input.getText().toString()));
        findViewById(R.id.search_engine_bar).setOnClickListener(new ActionClickListener2(this, 6));
        findViewById(R.id.search_card_manage).setOnClickListener(new ViewClickHandler(this, 4));
        topSitesPanel.container = findViewById(R.id.search_topsites_panel);
        GridView grid = findViewById(R.id.search_topsites);
        grid.setAdapter(topSitesAdapter);
        grid.setOnItemClickListener(this);
        // This runs before any fetch finishes, so the panels first show only what is already on
        // disk and in the topSites field.
        updateViews();
        // Index 1 of the card array is the top sites card, the same index updateViews uses for
        // topSitesPanel; index 0 is hot words.
        if (cardList.contains(getResources().getStringArray(R.array.search_cards)[1])) {
            new Thread(new TopSitesTask(this)).start();
        }
        EventCallback hotWords = new EventCallback(getApplicationContext(), this);
        // fetch runs on the new thread, which keeps the network off the UI thread, and back
        // receives null when fetch fails.
        new Thread(() -> hotWords.back(fetch(this, "search/hotwords.txt"))).start();
    }

    /** The server's text at path, or null. */
    public static String fetch(Context context, String path) {
        // Any exception or non-2xx status gives null instead of throwing, so callers need only a
        // null check.
        Request request = new Request.Builder().url(context.getString(R.string.server_base_url) + path).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Shows the kept cards: the saved hot words, and top sites when there are any. */
    public void updateViews() {
        String[] cards = getResources().getStringArray(R.array.search_cards);
        // A null read gives empty text. Lines are joined with a middle dot, so news\nweather
        // becomes news  ·  weather.
        String hotWords = FileUtils.readFile(FileUtils.getFile(this, "HotWord.txt"));
        ((TextView) findViewById(R.id.search_hotwords)).setText(hotWords == null ? "" : hotWords.trim().replace("\n", "  ·  "));
        // The hot words panel needs its card kept and non-empty text; the top sites panel needs
        // its card kept and at least one site.
        findViewById(R.id.search_hotwords_panel).setVisibility(cardList.contains(cards[0]) && !TextUtils.isEmpty(hotWords) ? View.VISIBLE : View.GONE);
        topSitesPanel.container.setVisibility(cardList.contains(cards[1]) && topSites != null && !topSites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void search(String query) {
        try {
            // ACTION_WEB_SEARCH with SearchManager.QUERY lets the system choose a search app. When
            // none can handle it, startActivity throws and the tap does nothing.
            startActivity(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query));
        } catch (Exception ignored) {
            // no browser
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes topSitesAdapter.items, which matches the grid because onCreate set
            // that adapter on it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(topSitesAdapter.items.get(position))));
        } catch (Exception ignored) {
            // no browser
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The returned list replaces cardList. TextUtils.join stores it in the comma-joined
            // form that onCreate splits on the next launch.
            cardList = data.getStringArrayListExtra("list");
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("search_cards", TextUtils.join(",", cardList)).apply();
            runOnUiThread(new DispatchRunnable(this, 11));
        }
    }
}
