/*
 * A header view for an issue detail screen that inflates a fixed layout into itself and exposes
 * its status icon, status text, time text and background container. setIssueState maps a numeric
 * state code from 0 to 5 to a text and icon pair. setTimeText shows an overdue-days label or hides
 * it. All three constructors run the same inflation, so the child references are filled before any
 * setter is called. The setters for the child views only replace the held references and leave the
 * view hierarchy alone, so later state and time updates go to whichever view was set last.
 */
package cn.nordalix.measure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.measure.R;

public final class IssueDetailTopView extends LinearLayout {
    private LinearLayout layoutBg;
    private ImageView ivStatus;
    private TextView tvStatus;
    private TextView tvTime;

    public IssueDetailTopView(Context context) {
        super(context);
        initViews();
    }

    public IssueDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public IssueDetailTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates with this view as the root and attaches the children, then looks them up by id. A
     * missing id leaves the matching field null, which the update methods check for before each
     * use.
     */
    private final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_base_issue_detail_top, this);
        ImageView temp_iv_status = findViewById(R.id.iv_status);
        layoutBg = findViewById(R.id.layout_issue_status);
        ivStatus = temp_iv_status;
        tvStatus = findViewById(R.id.tv_status);
        tvTime = findViewById(R.id.tv_time);
    }


    public final ImageView getIvStatus() {
        return ivStatus;
    }

    public final LinearLayout getLayoutBg() {
        return layoutBg;
    }

    public final TextView getTvStatus() {
        return tvStatus;
    }

    public final TextView getTvTime() {
        return tvTime;
    }

    /**
     * Codes outside 0 to 5 match no case, so the current text and icon stay as they were. Each
     * branch sets the text and the icon independently, so if one of the two views is null the
     * other is still updated.
     */
    public final void setIssueState(int state) {
        switch (state) {
            case 0:   //记录
                if (tvStatus != null) {
                    tvStatus.setText(getResources().getString(R.string.record));
                }

                if (ivStatus != null) {
                    ivStatus.setImageResource(R.mipmap.ic_issue_record);
                }
                break;
            case 1:   //待 指派
                if (tvStatus != null) {
                    tvStatus.setText(getResources().getString(R.string.wait_appoint));
                }

                if (ivStatus != null) {
                    ivStatus.setImageResource(R.mipmap.ic_issue_wait_appoint);
                }
                break;
            case 2:   //  待修复
                if (tvStatus != null) {
                    tvStatus.setText(getResources().getString(R.string.wait_repair));
                }

                if (ivStatus != null) {
                    ivStatus.setImageResource(R.mipmap.ic_issue_wait_repair);
                }
                break;
            case 3:   //  待 审核
                if (tvStatus != null) {
                    tvStatus.setText(getResources().getString(R.string.wait_audit));
                }

                if (ivStatus != null) {
                    ivStatus.setImageResource(R.mipmap.ic_issue_wait_audit);
                }
                break;
            case 4:   //  审核通过
                if (tvStatus != null) {
                    tvStatus.setText(getResources().getString(R.string.pass_audit));
                }

                if (ivStatus != null) {
                    ivStatus.setImageResource(R.mipmap.ic_issue_pass_audit);
                }
                break;
            // State 5 pairs the plain cancel string with the closed icon.
            case 5: //取消
                if (tvStatus != null) {
                    tvStatus.setText(getResources().getString(R.string.cancel));
                }

                if (ivStatus != null) {
                    ivStatus.setImageResource(R.mipmap.ic_issue_closed);
                }
                break;
        }

    }

    /**
     * Replaces only the reference that setIssueState updates; the inflated child stays in the
     * layout and no longer receives status changes.
     */
    public final void setIvStatus(ImageView ivStatus) {
        this.ivStatus = ivStatus;
    }

    public final void setLayoutBg(LinearLayout layoutBg) {
        this.layoutBg = layoutBg;
    }

    /**
     * A positive day count shows a label made of two strings joined together, the second formatted
     * with the count. For example, day = 3 gives the exceed text followed by the day2 text with
     * "3" filled in, and the view is made visible. Zero or a negative count hides the view with
     * GONE, so it takes no space.
     */
    public final void setTimeText(long day) {
        TextView timeView;
        if (day > 0L) {
            timeView = this.tvTime;
            if (timeView != null) {
                timeView.setText(getContext().getString(R.string.exceed) + getContext().getString(R.string.day2, String.valueOf(day)));
            }

            timeView = this.tvTime;
            if (timeView != null) {
                timeView.setVisibility(VISIBLE);
            }
        } else {
            timeView = this.tvTime;
            if (timeView != null) {
                timeView.setVisibility(GONE);
            }

        }
    }

    public final void setTvStatus(TextView tvStatus) {
        this.tvStatus = tvStatus;
    }

    public final void setTvTime(TextView tvTime) {
        this.tvTime = tvTime;
    }
}
