/*
 * Header for an issue's detail screen that shows the issue's status as text and an icon,
 * optionally a status background, and an overdue notice in days. initViews inflates the layout and
 * keeps references to the background layout, the icon and two text views, which getters and
 * setters expose or replace. updateStatusView maps a status code to a string, an icon and a
 * background. setTimeText and showOverdueDays build the same exceed-N-days text; the second takes
 * N from HouseIssueHelper. Every update checks its view reference for null, so a field set to null
 * is skipped.
 */
package cn.nordalix.house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.house.R;

import app.house.helper.HouseIssueHelper;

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

    private final void initViews() {
        // Inflated into this view, so findViewById on this finds the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_base_issue_detail_top, this);
        layoutBg = this.findViewById(R.id.layout_issue_status);
        ivStatus = this.findViewById(R.id.iv_status);
        tvStatus = this.findViewById(R.id.tv_status);
        tvTime = this.findViewById(R.id.tv_time);
    }

    public final LinearLayout getLayoutBg() {
        return layoutBg;
    }

    /**
     * Replaces only the reference that updateStatusView writes the background to. The passed view
     * is not added to this layout, and null makes later updates skip the background.
     */
    public final void setLayoutBg(LinearLayout layoutBg) {
        this.layoutBg = layoutBg;
    }

    public final ImageView getIvStatus() {
        return ivStatus;
    }

    /**
     * Swaps the icon reference that updateStatusView uses, without adding the view to this layout.
     */
    public final void setIvStatus(ImageView ivStatus) {
        this.ivStatus = ivStatus;
    }

    public final TextView getTvStatus() {
        return tvStatus;
    }

    /**
     * Swaps the status text reference that updateStatusView uses, without adding the view to this
     * layout.
     */
    public final void setTvStatus(TextView textView) {
        this.tvStatus = textView;
    }

    public final TextView getTvTime() {
        return tvTime;
    }

    /**
     * Swaps the view that both overdue methods write to and show or hide.
     */
    public final void setTvTime(TextView textView) {
        this.tvTime = textView;
    }

    /**
     * Takes a day count the caller has already computed. A positive count sets the text to the
     * exceed string followed by the day2 string formatted with the count (3 gives exceed text plus
     * day2 with "3") and shows the view. Zero or a negative count hides the view with GONE, so it
     * takes no space.
     */
    public final void setTimeText(long timeText) {
        if (timeText > 0) {
            TextView timeView = this.tvTime;
            if (timeView != null) {
                timeView.setText((CharSequence) (this.getContext().getString(R.string.exceed) + this.getContext().getString(R.string.day2, String.valueOf(timeText))));
            }

            timeView = this.tvTime;
            if (timeView != null) {
                timeView.setVisibility(VISIBLE);
            }
        } else {
            TextView timeView = this.tvTime;
            if (timeView != null) {
                timeView.setVisibility(GONE);
            }
        }

    }

    public final void showOverdueDays(Long endTime, int status) {
        // Gets the count from the HouseIssueHelper singleton for the given end time and status. It
        // then applies the same rule as setTimeText: a count above 0 shows the notice, and any
        // other count hides it.
        long days = HouseIssueHelper.getInstance().getElapsedDays(endTime, status);
        if (days > 0) {
            TextView timeView = this.tvTime;
            if (timeView != null) {
                timeView.setText((CharSequence) (this.getContext().getString(R.string.exceed) + this.getContext().getString(R.string.day2, String.valueOf(days))));
            }

            timeView = this.tvTime;
            if (timeView != null) {
                timeView.setVisibility(VISIBLE);
            }
        } else {
            TextView timeView = this.tvTime;
            if (timeView != null) {
                timeView.setVisibility(GONE);
            }
        }

    }

    // Issue status codes: 10 record, 20 wait appoint, 30 wait repair, 50 wait audit,
    // 60 pass audit, 70 cancelled, 90 repaired and waiting for confirmation
    public final void updateStatusView(int status, boolean showGraphic) {
        // Each known code sets its own text and icon. The background changes only when showGraphic
        // is true, so with false the layout keeps whatever background it had. A code other than
        // 10, 20, 30, 50, 60, 70 or 90 leaves all three views as they were.
        switch (status) {
            case 10: {
                TextView statusText = this.tvStatus;
                if (statusText != null) {
                    // Uses R.string.record, while IssueColorLayout labels the same code with
                    // R.string.record2.
                    statusText.setText(this.getResources().getString(R.string.record));
                }

                ImageView statusIcon = this.ivStatus;
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.mipmap.ic_issue_record);
                }

                if (showGraphic) {
                    LinearLayout statusBg = this.layoutBg;
                    if (statusBg != null) {
                        statusBg.setBackgroundResource(R.drawable.base_bg_issue_status_record);
                    }
                }
                break;
            }

            case 20: {
                TextView statusText = this.tvStatus;
                if (statusText != null) {
                    statusText.setText(this.getResources().getString(R.string.wait_appoint));
                }

                ImageView statusIcon = this.ivStatus;
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.mipmap.ic_issue_wait_appoint);
                }

                if (showGraphic) {
                    LinearLayout statusBg = this.layoutBg;
                    if (statusBg != null) {
                        statusBg.setBackgroundResource(R.drawable.base_bg_issue_status_wait_appoint);
                    }
                }
                break;
            }

            case 30: {
                TextView statusText = this.tvStatus;
                if (statusText != null) {
                    statusText.setText(this.getResources().getString(R.string.wait_repair));
                }

                ImageView statusIcon = this.ivStatus;
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.mipmap.ic_issue_wait_repair);
                }

                if (showGraphic) {
                    LinearLayout statusBg = this.layoutBg;
                    if (statusBg != null) {
                        statusBg.setBackgroundResource(R.drawable.base_bg_issue_status_wait_repair);
                    }
                }
                break;
            }

            case 50: {
                TextView statusText = this.tvStatus;
                if (statusText != null) {
                    statusText.setText(this.getResources().getString(R.string.wait_audit));
                }

                ImageView statusIcon = this.ivStatus;
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.mipmap.ic_issue_wait_audit);
                }

                if (showGraphic) {
                    LinearLayout statusBg = this.layoutBg;
                    if (statusBg != null) {
                        statusBg.setBackgroundResource(R.drawable.base_bg_issue_status_wait_audit);
                    }
                }
                break;
            }

            case 60: {
                TextView statusText = this.tvStatus;
                if (statusText != null) {
                    statusText.setText(this.getResources().getString(R.string.pass_audit));
                }

                ImageView statusIcon = this.ivStatus;
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.mipmap.ic_issue_pass_audit);
                }

                if (showGraphic) {
                    LinearLayout statusBg = this.layoutBg;
                    if (statusBg != null) {
                        statusBg.setBackgroundResource(R.drawable.base_bg_issue_status_pass_audit);
                    }
                }
                break;
            }

            case 70: {
                TextView statusText = this.tvStatus;
                if (statusText != null) {
                    statusText.setText(this.getResources().getString(R.string.had_cancel));
                }

                ImageView statusIcon = this.ivStatus;
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.mipmap.ic_issue_cancel);
                }

                if (showGraphic) {
                    LinearLayout statusBg = this.layoutBg;
                    if (statusBg != null) {
                        statusBg.setBackgroundResource(R.drawable.base_bg_issue_status_cancel);
                    }
                }
                break;
            }

            // As the last case it needs no break. It shows repaired_wait_confirm, whereas
            // IssueColorLayout labels code 90 with wait_confirm.
            case 90: {
                TextView statusText = this.tvStatus;
                if (statusText != null) {
                    statusText.setText(this.getResources().getString(R.string.repaired_wait_confirm));
                }

                ImageView statusIcon = this.ivStatus;
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.mipmap.ic_issue_repaired_wait_confirm);
                }

                if (showGraphic) {
                    LinearLayout statusBg = this.layoutBg;
                    if (statusBg != null) {
                        statusBg.setBackgroundResource(R.drawable.base_bg_issue_status_repaired_wait_confirm);
                    }
                }
            }
        }

    }
}
