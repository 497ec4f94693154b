/*
 * A status drop-down for issues that turns each item into its display text and a color resource
 * id. The base spinner calls these for its list items, and setStatusName applies the same text and
 * color to the spinner's main view.
 */
package cn.nordalix.building.widget;

import android.content.Context;
import android.widget.TextView;

import cn.nordalix.brirevio.entity.biz.BasicStatusItemEntity;
import cn.nordalix.building.R;
import cn.nordalix.widget.spinner.BaseStatusSpinner;

public class IssueStatusSpinner extends BaseStatusSpinner<BasicStatusItemEntity> {

    public IssueStatusSpinner(Context context) {
        super(context);
    }

    @Override
    public String getItemText(BasicStatusItemEntity t) {
        return t.getValue();
    }

    @Override
    public int getItemTextColor(BasicStatusItemEntity t) {
        // Returns a color resource id, not a color value; callers resolve it through
        // getResources().getColor, as setStatusName does.
        int colorId;
        // Item ids are strings: numeric status codes and the keys "EXCEED" and "RECENT". "RECENT"
        // shares the wait-repair color, and any other id falls back to base_text_black_3.
        switch (t.getId()) {
            case "20":
                colorId = R.color.base_issue_status_wait_appoint;
                break;
            case "30":
                colorId = R.color.base_issue_status_wait_repair;
                break;
            case "50":
                colorId = R.color.base_issue_status_wait_audit;
                break;
            case "EXCEED":
                colorId = R.color.base_red_1;
                break;
            case "RECENT":
                colorId = R.color.base_issue_status_wait_repair;
                break;
            default:
                colorId = R.color.base_text_black_3;
        }

        return colorId;
    }

    public void setStatusName(BasicStatusItemEntity t) {
        // A null item leaves the main view's text and color as they were.
        if (t == null) {
            return;
        }
        TextView textView = getmMainView().findViewById(cn.nordalix.widget.R.id.tv_status_name);
        textView.setText(t.getValue());
        textView.setTextColor(getResources().getColor(getItemTextColor(t)));
    }

}
