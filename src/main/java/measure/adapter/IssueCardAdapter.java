/*
 * Binds each MeasureIssue to an issue card row. The state view gets the status, and IssueHelper
 * supplies the title and type text. The repairer name is looked up through
 * MeasureRepairerUserManager by repairer id, and the deadline text is built from the status and
 * planned end time. Rows are recycled, so the optional repairer and deadline texts are reset
 * before they are conditionally filled.
 */
package measure.adapter;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.IssueHelper;
import cn.nordalix.measure.biz.manager.MeasureRepairerUserManager;
import cn.nordalix.measure.widget.IssueStateView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class IssueCardAdapter extends BaseQuickAdapter {

    public IssueCardAdapter(Context context, List<MeasureIssue> items) {
        super(R.layout.measure_item_issue_with_cardview, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindIssueItem(helper, (MeasureIssue) item);
    }

    protected void bindIssueItem(BaseViewHolder helper, MeasureIssue item) {
        // The checkbox is hidden on every card.
        helper.setGone(R.id.cb_issue, true);

        IssueStateView issueStateView = helper.getView(R.id.tv_state);
        issueStateView.setIssueState(item.getStatus());

        helper.setText(R.id.tv_title, IssueHelper.getInstance().getIssueDescription(item));

        helper.setText(R.id.tv_desc, item.getDesc());

        // 设置同步标记，是否待上传
        if (item.getUpload_flag() == 0) {
            // A zero upload flag hides the sync marker; any other value shows it.
            helper.setGone(R.id.tv_sync, true);
        } else {
            helper.setGone(R.id.tv_sync, false);
        }

        // 设置整改人信息
        helper.setGone(R.id.ll_repair_info, false);
        // Cleared first so a recycled row keeps no name from an earlier issue when there is no
        // repairer or the id lookup returns null.
        helper.setText(R.id.tv_repairer, "");
        if (IssueHelper.getInstance().hasRepairer(item)) {
            Long repairerId = item.getRepairer_id();
            User repairer = MeasureRepairerUserManager.getInstance().getUser(repairerId);
            if (repairer != null) {
                helper.setText(R.id.tv_repairer, repairer.getReal_name());
            }
        }

        // 设置整改时间信息
        helper.setText(R.id.tv_repair_time, "");
        if (IssueHelper.getInstance().hasPlanEndOn(item)) {
            long planEndOn = item.getPlan_end_on();
            helper.setText(R.id.tv_repair_time,
                    IssueHelper.getInstance().getDeadlineText(item.getStatus(), planEndOn));
        }

        // 设置问题类型
        helper.setText(R.id.tv_issue_type, IssueHelper.getInstance().getTypeName(item.getType()));

    }
}
