/*
 * Offers a one-level filter of issue statuses. loadStatuses installs the listener and fills the
 * adapter with five fixed IssueStatusEnum constants, and each node is labelled by its getValue
 * text.
 */
package cn.nordalix.measure.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.measure.R;
import cn.nordalix.measure.domain.enumeration.IssueStatusEnum;
import cn.nordalix.widget.filter.TreeSubFilterView;

import java.util.ArrayList;
import java.util.List;

public class IssueStateSubFilterView extends TreeSubFilterView<IssueStatusEnum> {

    public IssueStateSubFilterView(Context context) {
        super(context);
    }

    public IssueStateSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId(){
        return R.string.measure_all_issue_state;
    }

    public void loadStatuses(TreeSubFilterView.OnFilterNodeSelectListener onLeafNodeSelectListener){
        setOnFilterNodeSelectListener(onLeafNodeSelectListener);
        // The statuses are shown in the order they are added here, and only these five are
        // offered.
        List<IssueStatusEnum> issueStatusEnumList = new ArrayList<>();
        issueStatusEnumList.add(IssueStatusEnum.WAIT_APPOINT);
        issueStatusEnumList.add(IssueStatusEnum.WAIT_REPAIR);
        issueStatusEnumList.add(IssueStatusEnum.WAIT_AUDIT);
        issueStatusEnumList.add(IssueStatusEnum.PASS_AUDIT);
        issueStatusEnumList.add(IssueStatusEnum.CANCEL);
        adapter.setData(issueStatusEnumList);
    }

    @Override
    public String getNodeName(IssueStatusEnum rowEntity) {
        return rowEntity.getValue();
    }

    @Override
    public List<IssueStatusEnum> getChildNodes(IssueStatusEnum rowEntity) {
        // No status has children, so null is returned for every node.
        return null;
    }
}
