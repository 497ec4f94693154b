/*
 * Lets the user pick one issue status from a list that is rebuilt on each call, and reports the
 * pick through a callback. showStatuses fills the adapter and makes the content layout visible.
 * Clicks that arrive before any listener is set do nothing beyond the autotrack call. The inflated
 * layout supplies the content container and the list, which the inner adapter fills with one name
 * row per status.
 */
package cn.nordalix.norvodor.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.domain.enumeration.IssueStatusEnum;
import cn.nordalix.widget.listview.NoScrollListView;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.BaseRecyclerAdapter;

public class IssueStatusFilterView extends LinearLayout {
    private OnStatusSelectListener listener;
    private LinearLayout contentLayout;
    private NoScrollListView listView;
    private IssueStatusAdapter adapter;

    public IssueStatusFilterView(Context context) {
        this(context, null);
    }

    public IssueStatusFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.norvodor_view_issue_status_filter, this);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_status_filter_content);
        listView = (NoScrollListView) rootView.findViewById(R.id.nslv_issue_status);
        adapter = new IssueStatusAdapter(getContext(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Forwards the click to the GrowingIO autotrack injector before the view's own
                // handling.
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                IssueStatusEnum status = (IssueStatusEnum) adapter.getItem(position);
                if (listener != null) {
                    listener.onStatusSelected(status);
                }
            }
        });
    }

    /**
     * Builds the list in this order: ALL, then RECORD if the data types contain the string RECORD,
     * then WAIT_APPOINT for task status 20 or 30, then WAIT_REPAIR, WAIT_AUDIT and PASS_AUDIT. For
     * example, types [RECORD] with status 10 give ALL, RECORD, WAIT_REPAIR, WAIT_AUDIT,
     * PASS_AUDIT. Neither dataTypeList nor taskStatus may be null, since contains and equals are
     * called on them.
     */
    public void showStatuses(List<String> dataTypeList, Integer taskStatus ,OnStatusSelectListener listener) {
        this.listener = listener;
        List<IssueStatusEnum> statusList = new ArrayList<>();
        statusList.addAll(Arrays.asList(IssueStatusEnum.ALL));
        if (dataTypeList.contains("RECORD")) {
            statusList.addAll(Arrays.asList(IssueStatusEnum.RECORD));
        }
        // only these two task statuses offer the wait-appoint filter
        if (taskStatus.equals(20) || taskStatus.equals(30)) {
            statusList.addAll(Arrays.asList(IssueStatusEnum.WAIT_APPOINT));
        }
        statusList.addAll(Arrays.asList(IssueStatusEnum.WAIT_REPAIR, IssueStatusEnum.WAIT_AUDIT, IssueStatusEnum.PASS_AUDIT));

        adapter.setData(statusList);
        contentLayout.setVisibility(VISIBLE);
    }

    /**
     * Binds each status into a name-only row. It starts with no data until showStatuses calls
     * setData.
     */
    private class IssueStatusAdapter extends BaseRecyclerAdapter<IssueStatusEnum> {
        public IssueStatusAdapter(Context context, List<IssueStatusEnum> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_filter_only_name;
        }

        @Override
        public View bindView(int position, View convertView, BaseRecyclerAdapter.ViewHolder holder) {
            TextView textView = (TextView) holder.getView(R.id.tv_name);
            IssueStatusEnum status = (IssueStatusEnum) getItem(position);
            // Shows the enum's getValue text rather than its constant name.
            textView.setText(status.getValue());
            return convertView;
        }
    }

    public interface OnStatusSelectListener {
        void onStatusSelected(IssueStatusEnum status);
    }
}
