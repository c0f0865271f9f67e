/*
 * Finds the five views of the storage panel once in the given root and keeps them in final fields,
 * so callers skip repeated lookups.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.android13.R;

/** The views of sidebar_storage_memory_layout, looked up once (stands where data binding's class stood). */
public final class StorageViewHolder {
    public final View container;
    public final ImageView usedBar;
    public final ImageView barView;
    public final TextView usedText;
    public final TextView totalText;

    /**
     * root must contain these ids; a missing one leaves its field null rather than failing here.
     */
    public StorageViewHolder(View root) {
        container = root.findViewById(R.id.container);
        usedBar = root.findViewById(R.id.used_bar);
        barView = root.findViewById(R.id.bar_view);
        usedText = root.findViewById(R.id.used_text);
        totalText = root.findViewById(R.id.total_text);
    }
}
