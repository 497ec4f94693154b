/*
 * Shows an issue status as an icon background plus a colored label, inflated from a layout into
 * this LinearLayout. Every constructor inflates the layout, caches the two child views and applies
 * status 0, so callers only need setIssueState or setText afterwards.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.norvodor.R;

public class BaseIssueStateView extends LinearLayout {

    protected ImageView iconView;
    protected TextView messageView;

    public BaseIssueStateView(Context context) {
        super(context);
        initView();
    }

    public BaseIssueStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseIssueStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflating with this view as root makes the layout's children children of this LinearLayout.
     * The two lookups only succeed after that inflate, and the closing setIssueState(0) gives
     * every new instance the record appearance.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_issue_state_view, this);
        iconView = (ImageView) findViewById(R.id.iv_issue_state_color);
        messageView = (TextView) findViewById(R.id.tv_issue_state_message);
        setIssueState(0);
    }

    /**
     * 设置 Issue 的状态
     */
    public void setIssueState(int status) {
        // Statuses 0 through 5 each set a matching background drawable, label string and label
        // color together. Any other value falls to default and leaves whatever was shown before;
        // for example, setIssueState(7) after setIssueState(2) still shows the wait_repair look.
        switch (status) {
            case 0:
                iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_issue_status_record));
                messageView.setText(getResources().getString(R.string.record));
                messageView.setTextColor(getResources().getColor(R.color.issue_status_record));
                break;
            case 1:
                iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_issue_status_wait_appoint));
                messageView.setText(getResources().getString(R.string.wait_appoint));
                messageView.setTextColor(getResources().getColor(R.color.issue_status_wait_appoint));
                break;
            case 2:
                iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_issue_status_wait_repair));
                messageView.setText(getResources().getString(R.string.wait_repair));
                messageView.setTextColor(getResources().getColor(R.color.issue_status_wait_repair));
                break;
            case 3:
                iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_issue_status_wait_audit));
                messageView.setText(getResources().getString(R.string.wait_audit));
                messageView.setTextColor(getResources().getColor(R.color.issue_status_wait_audit));
                break;
            case 4:
                iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_issue_status_pass_audit));
                messageView.setText(getResources().getString(R.string.pass_audit));
                messageView.setTextColor(getResources().getColor(R.color.issue_status_pass_audit));
                break;
            case 5:
                iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_issue_status_cancel));
                messageView.setText(getResources().getString(R.string.had_cancel));
                messageView.setTextColor(getResources().getColor(R.color.issue_status_cancel));
                break;
            default:
                break;
        }
    }

    /**
     * 设置描述
     */
    public void setText(String text) {
        // Replaces only the label text; the icon background and text color from the last
        // setIssueState call stay as they were.
        messageView.setText(text);
    }

}
