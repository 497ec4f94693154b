/*
 * A small status badge: a colored marker image plus a message text, both chosen by issue status
 * code. Construction ends by showing status 10, so a new view always has content before any caller
 * sets a state.
 */
package cn.nordalix.building.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.building.R;

public class IssueStateView extends LinearLayout {

    /**
     * Protected so subclasses can restyle the marker and message directly.
     */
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

    private void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.layout_base_issue_state_view, this);
        colorView = findViewById(R.id.iv_issue_state_color);
        messageView = findViewById(R.id.tv_issue_state_message);
        // Runs after both views are found, because setIssueState writes to them.
        setIssueState(10);
    }

    /**
     * Sets the marker drawable, the label, and the label color together for codes 10, 20, 30, 50,
     * 60 and 70; other codes leave the previous state showing.
     */
    public void setIssueState(int state) {
        switch (state) {
            case 10:
                colorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_issue_status_record));
                messageView.setText(getResources().getString(R.string.record));
                messageView.setTextColor(getResources().getColor(R.color.base_issue_status_record));
                break;
            case 20:
                colorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_issue_status_wait_appoint));
                messageView.setText(getResources().getString(R.string.wait_appoint));
                messageView.setTextColor(getResources().getColor(R.color.base_issue_status_wait_appoint));
                break;
            case 30:
                colorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_issue_status_wait_repair));
                messageView.setText(getResources().getString(R.string.wait_repair));
                messageView.setTextColor(getResources().getColor(R.color.base_issue_status_wait_repair));
                break;
            case 50:
                colorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_issue_status_wait_audit));
                messageView.setText(getResources().getString(R.string.wait_audit));
                messageView.setTextColor(getResources().getColor(R.color.base_issue_status_wait_audit));
                break;
            case 60:
                colorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_issue_status_pass_audit));
                messageView.setText(getResources().getString(R.string.pass_audit));
                messageView.setTextColor(getResources().getColor(R.color.base_issue_status_pass_audit));
                break;
            case 70:
                colorView.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_issue_status_cancel));
                messageView.setText(getResources().getString(R.string.had_cancel));
                messageView.setTextColor(getResources().getColor(R.color.base_issue_status_cancel));
                break;
        }
    }

    /**
     * Replaces only the message text; the marker and text color stay those of the last state set.
     */
    public void setText(String text) {
        messageView.setText(text);
    }

}
