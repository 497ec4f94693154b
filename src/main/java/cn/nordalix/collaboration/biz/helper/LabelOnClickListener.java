/*
 * Holds everything needed to add a single label and, on each click, hands all of it plus the
 * clicked view to LabelPopupHelper.INSTANCE.onSingleAddLabelClick. The fields are final and set
 * once, so every click repeats the same call with only the view changing.
 */
package cn.nordalix.collaboration.biz.helper;

import android.view.View;

import app.tabs.SingleSelectAdapter;
import app.base3.BaseActivity;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra;

import java.util.List;

public final class LabelOnClickListener implements View.OnClickListener {
    public final BaseActivity host;
    public final CollaborationIssueFieldExtra.LabelClsSet labelClsSet;
    public final List labels;
    public final long projectId;
    public final long teamId;
    public final LabelPopupHelper.OnItemSelectedListener callback;
    public final SingleSelectAdapter dataSource;

    /**
     * Stores each argument as given. projectId and teamId are adjacent longs, and list comes after
     * them here but is kept in labels, so swapped arguments at a call site would compile without
     * error.
     */
    public LabelOnClickListener(
            BaseActivity baseActivity,
            CollaborationIssueFieldExtra.LabelClsSet labelClsSet,
            long projectId,
            long teamId,
            List list,
            LabelPopupHelper.OnItemSelectedListener onItemSelectedListener,
            SingleSelectAdapter singleSelectAdapter) {
        this.host = baseActivity;
        this.labelClsSet = labelClsSet;
        this.projectId = projectId;
        this.teamId = teamId;
        this.labels = list;
        this.callback = onItemSelectedListener;
        this.dataSource = singleSelectAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Passes the fields in the helper's parameter order with the clicked view last. The
        // listener keeps no state of its own between clicks.
        LabelPopupHelper.INSTANCE.onSingleAddLabelClick(
                this.host,
                this.labelClsSet,
                this.projectId,
                this.teamId,
                this.labels,
                this.callback,
                this.dataSource,
                view);
    }
}
