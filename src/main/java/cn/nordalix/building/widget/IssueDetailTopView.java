/*
 * A header for an issue detail screen that shows the issue's status as text and an icon,
 * optionally with a matching background, plus an overdue-days line. updateStatus picks resources
 * by status code. updateOverdueText gets the day count from IssueStatusHelper, while setTimeText
 * takes one already worked out. Both show the line only for a positive count and otherwise hide
 * it. Every write checks its view for null, since the public setters can replace the views looked
 * up in initViews.
 */
package cn.nordalix.building.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.building.R;

import app.building.helper.IssueStatusHelper;

public final class IssueDetailTopView extends LinearLayout {
    private ImageView ivStatus;
    private LinearLayout layoutBg;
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
     * The views are looked up once here; the setters below can later swap any of them out,
     * including for null.
     */
    private final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_base_issue_detail_top, this);
        this.layoutBg = (LinearLayout) findViewById(R.id.layout_issue_status);
        this.ivStatus = (ImageView) findViewById(R.id.iv_status);
        this.tvStatus = (TextView) findViewById(R.id.tv_status);
        this.tvTime = (TextView) findViewById(R.id.tv_time);
    }

    /**
     * Handles six codes: 10, 20, 30, 50, 60 and 70. Any other code returns without touching the
     * views, so they keep whatever status was shown before.
     */
    public final void updateStatus(int status, boolean isUpdateBg) {
        switch (status) {
            case 10:
                if (this.tvStatus != null) {
                    this.tvStatus.setText(getResources().getString(R.string.record));
                }
                if (this.ivStatus != null) {
                    this.ivStatus.setImageResource(R.mipmap.ic_issue_record);
                }
                // The background is changed only when isUpdateBg is true; otherwise the layout
                // keeps its current background while the text and icon change.
                if (isUpdateBg && this.layoutBg != null) {
                    this.layoutBg.setBackgroundResource(R.drawable.base_bg_issue_status_record);
                    return;
                }
                return;
            case 20:
                if (this.tvStatus != null) {
                    this.tvStatus.setText(getResources().getString(R.string.wait_appoint));
                }
                if (this.ivStatus != null) {
                    this.ivStatus.setImageResource(R.mipmap.ic_issue_wait_appoint);
                }
                if (isUpdateBg && this.layoutBg != null) {
                    this.layoutBg.setBackgroundResource(R.drawable.base_bg_issue_status_wait_appoint);
                    return;
                }
                return;
            case 30:
                if (this.tvStatus != null) {
                    this.tvStatus.setText(getResources().getString(R.string.wait_repair));
                }
                if (this.ivStatus != null) {
                    this.ivStatus.setImageResource(R.mipmap.ic_issue_wait_repair);
                }
                if (isUpdateBg && this.layoutBg != null) {
                    this.layoutBg.setBackgroundResource(R.drawable.base_bg_issue_status_wait_repair);
                    return;
                }
                return;
            case 50:
                if (this.tvStatus != null) {
                    this.tvStatus.setText(getResources().getString(R.string.wait_audit));
                }
                if (this.ivStatus != null) {
                    this.ivStatus.setImageResource(R.mipmap.ic_issue_wait_audit);
                }
                if (isUpdateBg && this.layoutBg != null) {
                    this.layoutBg.setBackgroundResource(R.drawable.base_bg_issue_status_wait_audit);
                    return;
                }
                return;
            case 60:
                if (this.tvStatus != null) {
                    this.tvStatus.setText(getResources().getString(R.string.pass_audit));
                }
                if (this.ivStatus != null) {
                    this.ivStatus.setImageResource(R.mipmap.ic_issue_pass_audit);
                }
                if (isUpdateBg && this.layoutBg != null) {
                    this.layoutBg.setBackgroundResource(R.drawable.base_bg_issue_status_pass_audit);
                    return;
                }
                return;
            case 70:
                if (this.tvStatus != null) {
                    this.tvStatus.setText(getResources().getString(R.string.had_cancel));
                }
                if (this.ivStatus != null) {
                    this.ivStatus.setImageResource(R.mipmap.ic_issue_cancel);
                }
                if (isUpdateBg && this.layoutBg != null) {
                    this.layoutBg.setBackgroundResource(R.drawable.base_bg_issue_status_cancel);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The helper decides the overdue count from the expected time and the status; the expected
     * time is a boxed Long and is passed on as-is.
     */
    public final void updateOverdueText(Long expectTime, int status) {
        long overdueDays = IssueStatusHelper.getInstance().getOverdueDays(expectTime, status);
        // A count of 0 or less hides the line with GONE, so it takes no space in the header.
        if (overdueDays > 0) {
            if (this.tvTime != null) {
                // The text is the "exceed" string followed by the day2 format filled with the
                // count. For 3 overdue days, the count 3 goes into day2.
                this.tvTime.setText(new StringBuilder()
                        .append(getContext().getString(R.string.exceed))
                        .append(getContext().getString(R.string.day2, String.valueOf(overdueDays)))
                        .toString());
            }
            if (this.tvTime != null) {
                this.tvTime.setVisibility(View.VISIBLE);
            }
        } else if (this.tvTime != null) {
            this.tvTime.setVisibility(View.GONE);
        }
    }

    public final ImageView getIvStatus() {
        return this.ivStatus;
    }

    public final void setIvStatus(ImageView imageView) {
        this.ivStatus = imageView;
    }

    public final LinearLayout getLayoutBg() {
        return this.layoutBg;
    }

    public final void setLayoutBg(LinearLayout linearLayout) {
        this.layoutBg = linearLayout;
    }

    /**
     * Works the same way as updateOverdueText but takes an overdue count that is already worked
     * out, so no status check happens here.
     */
    public final void setTimeText(long overdue) {
        if (overdue > 0) {
            if (this.tvTime != null) {
                this.tvTime.setText(new StringBuilder()
                        .append(getContext().getString(R.string.exceed))
                        .append(getContext().getString(R.string.day2, String.valueOf(overdue)))
                        .toString());
            }
            if (this.tvTime != null) {
                this.tvTime.setVisibility(View.VISIBLE);
            }
        } else if (this.tvTime != null) {
            this.tvTime.setVisibility(View.GONE);
        }
    }

    public final TextView getTvStatus() {
        return this.tvStatus;
    }

    public final void setTvStatus(TextView textView) {
        this.tvStatus = textView;
    }

    public final TextView getTvTime() {
        return this.tvTime;
    }

    public final void setTvTime(TextView textView) {
        this.tvTime = textView;
    }
}
