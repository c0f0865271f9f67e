/*
 * Lists the prime features in a RecyclerView. Its layout manager is set in onCreate, while its
 * adapter comes later from a posted MiscActionRunnable; getBinding exposes the list to code
 * outside the activity.
 */
package com.a13.ad.billing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.android13.R;

import app.tasks.MiscActionRunnable;

/**
 * The prime features list; the list's adapter is set by a posted MiscActionRunnable (14).
 */
public final class PrimeActivityNew extends AppCompatActivity {
    /** The views of activity_prime_new. */
    public static final class Binding {
        public final RecyclerView recyclerView;

        Binding(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }
    }

    private Binding binding;

    public Binding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_new);
        binding = new Binding(findViewById(R.id.prime_recycler));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Posting defers the adapter setup until the view's message queue runs it, after onCreate
        // has returned and binding is set.
        binding.recyclerView.post(new MiscActionRunnable(this, 14));
    }
}
