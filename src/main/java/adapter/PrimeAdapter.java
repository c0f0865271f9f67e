/*
 * Lists the prime features as plain text rows. The string array is read once, when the adapter is
 * made. Each row is a padded TextView built in code, whose text is the entry at its position.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.a13.ad.billing.PrimeActivityNew;
import com.welrovan.android13.R;

/**
 * One row per prime feature (string array prime_features).
 */
public final class PrimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String[] features;

    public PrimeAdapter(PrimeActivityNew activity) {
        features = activity.getResources().getStringArray(R.array.prime_features);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(32, 24, 32, 24);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract;
        // binding reaches the TextView through itemView.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(features[position]);
    }

    @Override
    public int getItemCount() {
        return features.length;
    }
}
