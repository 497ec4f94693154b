/*
 * Shows or hides a single must-check label inside an inflated layout. The label starts hidden, and
 * callers toggle it with setTypeFlagStatus.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.norvodor.R;

public class CheckItemTypeFlagView extends LinearLayout {

    private TextView mustCheckText; //是否必检标识

    public CheckItemTypeFlagView(Context context) {
        this(context, null);
    }

    public CheckItemTypeFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init();
    }

    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.norvodor_layout_check_item_type_flag_view, this);

        this.mustCheckText = (TextView) findViewById(R.id.tv_require_must_check_item);

        // Starts hidden, so a flag appears only when a caller passes true.
        this.setTypeFlagStatus(false);
    }

    public void setTypeFlagStatus(boolean givenFlagStatus) {
        if (givenFlagStatus) {
            this.mustCheckText.setVisibility(VISIBLE);
        } else {
            this.mustCheckText.setVisibility(GONE);
        }
    }
}
