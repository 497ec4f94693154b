// Stand-in for ExpandableTextView (not served): a text that a tap folds to a few lines and unfolds again; a bound
// item keeps the state, so recycled rows show each item as it was left. A text too short to fold takes no taps, so
// they reach the row below.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

public class ExpandableTextView extends AppCompatTextView {
    private static final int FOLDED_LINES = 3;
    private ExpandableStatusFix model;
    private StatusType status = StatusType.STATUS_EXPAND;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> setStatus(status == StatusType.STATUS_EXPAND ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND));
    }

    /** Takes the fold state from model and keeps it there from now on. */
    public void bind(ExpandableStatusFix model) {
        this.model = model;
        applyStatus(model.getStatus() == null ? StatusType.STATUS_EXPAND : model.getStatus());
    }

    public void setContent(String content) {
        setText(content);
    }

    private void setStatus(StatusType status) {
        if (model != null) {
            model.setStatus(status);
        }
        applyStatus(status);
    }

    private void applyStatus(StatusType status) {
        this.status = status;
        setMaxLines(status == StatusType.STATUS_CONTRACT ? FOLDED_LINES : Integer.MAX_VALUE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        boolean foldable = layout != null && (status == StatusType.STATUS_EXPAND
                ? layout.getLineCount() > FOLDED_LINES
                : layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0);
        setClickable(foldable);
    }
}
