// Stand-in for the TableFixFooters variant of TableFixHeaders: the same table that also reports taps on its cells.
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.util.AttributeSet;

public class TableFixFooters extends TableFixHeaders {
    private OnTableClickListener listener;

    /** Taps on the table; rows and columns count from 0, -1 is the header. */
    public interface OnTableClickListener {
        void onHeaderClick(int row, int column);

        void onCellClick(int row, int column);
    }

    public TableFixFooters(Context context) {
        super(context);
    }

    public TableFixFooters(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTableClickListener(OnTableClickListener listener) {
        this.listener = listener;
    }

    @Override
    void onTap(float x, float y) {
        int row = rowAt(y);
        int column = columnAt(x);
        if (listener == null || row == -2 || column == -2) {
            return;
        }
        if (row == -1 || column == -1) {
            listener.onHeaderClick(row, column);
        } else {
            listener.onCellClick(row, column);
        }
    }
}
