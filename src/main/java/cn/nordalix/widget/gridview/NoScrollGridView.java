package cn.nordalix.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows all its rows at full height, for use inside a scrolling parent; it never
 * scrolls itself. While it measures, isMeasuring tells the adapter that the rows are only sized.
 */
public class NoScrollGridView extends GridView {

    private boolean measuring;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        measuring = true;
        try {
            super.onMeasure(widthMeasureSpec, expandSpec);
        } finally {
            measuring = false;
        }
    }

    public boolean isMeasuring() {
        return measuring;
    }
}
