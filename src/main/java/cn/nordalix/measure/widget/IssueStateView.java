/*
 * A compact status badge made of a coloured indicator image and a message text, inflated from a
 * fixed layout. setIssueState maps state codes 0 to 5 to a background drawable, a label and a
 * matching text colour, so the indicator and the label change together. Initialisation ends by
 * applying state 0, so a new badge shows the record state until a caller sets another one. The two
 * child fields are protected, so subclasses can restyle them directly.
 */
package cn.nordalix.measure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.measure.R;

public class IssueStateView extends LinearLayout{

    protected ImageView colorView;

    protected TextView messageView;

    public IssueStateView(Context context) {
        super(context);
        initViews();
    }

    public IssueStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public IssueStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs from every constructor. setIssueState is called only after both views have been looked
     * up, because it uses them without null checks.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_issue_state_view, this);
        colorView = (ImageView) findViewById(R.id.iv_issue_state_color);
        messageView = (TextView) findViewById(R.id.tv_issue_state_message);
        setIssueState(0);
    }

    /**
     * Each code sets the indicator's background rather than its image source. Unknown codes change
     * nothing, so the drawable, label and colour all stay as they were.
     */
    public void setIssueState(int state) {
        switch (state) {
            case 0:
                colorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_issue_status_record));
                messageView.setText(getResources().getString(R.string.record));
                messageView.setTextColor(getResources().getColor(R.color.base_issue_status_record));
                break;
            case 1:
                colorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_issue_status_wait_appoint));
                messageView.setText(getResources().getString(R.string.wait_appoint));
                messageView.setTextColor(getResources().getColor(R.color.base_issue_status_wait_appoint));
                break;
            case 2:
                colorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_issue_status_wait_repair));
                messageView.setText(getResources().getString(R.string.wait_repair));
                messageView.setTextColor(getResources().getColor(R.color.base_issue_status_wait_repair));
                break;
            case 3:
                colorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_issue_status_wait_audit));
                messageView.setText(getResources().getString(R.string.wait_audit));
                messageView.setTextColor(getResources().getColor(R.color.base_issue_status_wait_audit));
                break;
            case 4:
                colorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_issue_status_pass_audit));
                messageView.setText(getResources().getString(R.string.pass_audit));
                messageView.setTextColor(getResources().getColor(R.color.base_issue_status_pass_audit));
                break;
            // State 5 uses the had_cancel label and a cancel-specific drawable and colour, rather
            // than the base_issue_status resources used by the other states.
            case 5:
                colorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_issue_status_cancel));
                messageView.setText(getResources().getString(R.string.had_cancel));
                messageView.setTextColor(getResources().getColor(R.color.issue_status_cancel));
                break;
        }
    }
}
