package com.inqbarna.xganttable;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.inqbarna.tablefixheaders.R;

/**
 * A row's button at the left or right edge of the Gantt table that scrolls the row's task bar
 * into view; it holds a left arrow (ic_to_left) and a right arrow (ic_to_right), and the table
 * shows the one that points to the bar.
 */
public class ScrollButton extends FrameLayout {

    public ScrollButton(Context context) {
        super(context);
        addArrow(context, R.id.ic_to_left, R.drawable.ic_arrow_back);
        addArrow(context, R.id.ic_to_right, R.drawable.ic_arrow_right);
    }

    private void addArrow(Context context, int id, int drawable) {
        ImageView arrow = new ImageView(context);
        arrow.setId(id);
        arrow.setImageResource(drawable);
        arrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(arrow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
