/*
 * Lists every card name in R.array.search_cards as a multiple-choice list, with the names passed
 * in the list extra ticked. OK returns the ticked names under the same extra. Cancel finishes
 * without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.example.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.android13.R;

import java.util.ArrayList;

/** Chooses the search home's cards: the ticked ones (extra "list") go back with RESULT_OK. */
public class CardManager extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list_activity);
        ((TextView) findViewById(R.id.list_title)).setText(R.string.search_card_manage);
        String[] cards = getResources().getStringArray(R.array.search_cards);
        // When the extra is missing every card starts unticked; passed names that are not in the
        // array are ignored.
        ArrayList<String> shown = getIntent().getStringArrayListExtra("list");
        ListView list = findViewById(R.id.list_view);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, cards));
        for (int i = 0; i < cards.length; i++) {
            list.setItemChecked(i, shown != null && shown.contains(cards[i]));
        }
        findViewById(R.id.ok).setOnClickListener(v -> {
            ArrayList<String> chosen = new ArrayList<>();
            // The loop walks the array, not the order of taps, so the result follows array order:
            // ticking the second card and then the first still returns first, second.
            for (int i = 0; i < cards.length; i++) {
                if (list.isItemChecked(i)) {
                    chosen.add(cards[i]);
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", chosen));
            finish();
        });
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
    }
}
