/*
 * Lets the user choose a corner style from a single-choice list. The stored "pref_style_selected"
 * index is loaded at start, checked in the list and drawn by CornerView. A row tap updates the
 * adapter's selectedPosition and the preview but saves nothing. The OK button gets a ClickListener
 * of kind 12 that refers back to this activity, and the list index doubles as the style number the
 * preview draws.
 */
package rounded.corners.roundcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.android13.R;

import app.dispatch.ClickListener;

/**
 * Pick a corner style (round, cut, square) from the list, seen at once in the preview; OK saves it
 * ("pref_style_selected") and closes.
 */
public final class CornerStyleActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /** The style list; selectedPosition is the checked row. */
    public static final class StyleAdapter extends ArrayAdapter<String> {
        /**
         * Row index of the last tap, or the saved style at start.
         */
        public int selectedPosition;

        StyleAdapter(Context context, int selected) {
            super(context, android.R.layout.simple_list_item_single_choice, context.getResources().getStringArray(R.array.corner_styles));
            selectedPosition = selected;
        }
    }

    /** Preview of the screen corners in the chosen style. */
    public static final class CornerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int style;

        public CornerView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Opaque black marks the area that the corners cover.
            paint.setColor(0xFF000000);
        }

        public void setCornerStyle(int style) {
            this.style = style;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The corner size is a sixth of the shorter side; e.g. a 600 x 1200 view gives r =
            // 100.
            float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 6;
            // The corners are painted over: everything outside the rounded (or cut) screen shape.
            Path path = new Path();
            // With even-odd filling, the area inside both the outer rectangle and the inner shape
            // cancels out, so only the space between them, the corners, is painted.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, w, h, Path.Direction.CW);
            if (style == 0) {
                path.addRoundRect(new RectF(0, 0, w, h), r, r, Path.Direction.CW);
            } else if (style == 1) {
                // Style 1 is an octagon whose corners are cut by straight lines r long on each
                // edge, leaving triangles at the four corners.
                path.moveTo(r, 0); path.lineTo(w - r, 0); path.lineTo(w, r); path.lineTo(w, h - r);
                path.lineTo(w - r, h); path.lineTo(r, h); path.lineTo(0, h - r); path.lineTo(0, r); path.close();
            } else {
                // Any other style adds a second identical rectangle, which cancels the first under
                // even-odd filling, so nothing is painted and the corners stay square.
                path.addRect(0, 0, w, h, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }

    public StyleAdapter styleAdapter;
    public CornerView cornerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corner_style);
        // With nothing saved, the first style (round) is used.
        int selected = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_style_selected", 0);
        styleAdapter = new StyleAdapter(this, selected);
        cornerView = findViewById(R.id.corner_preview);
        cornerView.setCornerStyle(selected);
        ListView list = findViewById(R.id.corner_style_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(styleAdapter);
        // Shows the saved style as checked, matching the preview set just above.
        list.setItemChecked(selected, true);
        list.setOnItemClickListener(this);
        findViewById(R.id.corner_style_ok).setOnClickListener(new ClickListener(this, 12));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the adapter and preview change here; the choice is stored only if OK is pressed.
        styleAdapter.selectedPosition = position;
        cornerView.setCornerStyle(position);
    }
}
