/*
 * Collapsible status filter. The header shows the chosen status and toggles the status list; a row
 * from the adapter picks one status, and the "all" row picks none. A pick goes to the listener,
 * updates the header text and collapses the list by clicking the header. setStatusCounts stores
 * counts in a static array that the static adapter reads when it binds rows, and key 0 holds the
 * total shown in the "all" row.
 */
package cn.nordalix.building.widget.filter.sub;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.bizbase.adapter.BaseListAdapter;
import cn.nordalix.building.R;
import cn.nordalix.building.databinding.BuildingLayoutIssueStatusSubFilterItemBinding;
import cn.nordalix.building.domain.enumeration.IssueStatusEnum;

public class IssueStatusSubFilterItemView extends LinearLayout {

    private BuildingLayoutIssueStatusSubFilterItemBinding binding;
    /**
     * Static so that the static StatusAdapter can read it; it is shared by every instance of this
     * view, and the last setStatusCounts call wins.
     */
    private static SparseIntArray statusCounts;
    protected StatusAdapter adapter;
    protected OnStatusSelectedListener listener;

    public IssueStatusSubFilterItemView(Context context) {
        this(context, null);
    }

    public IssueStatusSubFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.building_layout_issue_status_sub_filter_item, this, true);

        binding.tvCurrentStatus.setText(R.string.building_all_state);

        binding.layoutHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow follows the list state: a down arrow when collapsed, an up arrow when
                // expanded.
                if (binding.layoutStatusList.getVisibility() == VISIBLE) {
                    binding.layoutStatusList.setVisibility(GONE);
                    binding.ivExpandIndicator.setBackgroundResource(R.drawable.ic_expanddown1);
                } else {
                    binding.layoutStatusList.setVisibility(VISIBLE);
                    binding.ivExpandIndicator.setBackgroundResource(R.drawable.ic_expandup1);
                }
            }
        });

        binding.lvStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IssueStatusEnum selectedStatus = adapter.getItem(position);
                selectStatus(selectedStatus);
            }
        });

        binding.layoutAllStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStatus(null);
            }
        });
    }

    /**
     * With no listener, nothing changes: the header text stays and the list stays open. With a
     * listener, performClick on the header toggles the list; because picks come from the open
     * list, this collapses it.
     */
    private void selectStatus(@Nullable IssueStatusEnum selectedStatus) {
        if (listener != null) {
            listener.onStatusSelected(selectedStatus);
            if (selectedStatus == null) {
                binding.tvCurrentStatus.setText(R.string.building_all_state);
            } else {
                binding.tvCurrentStatus.setText(selectedStatus.getValue());
            }
            binding.layoutHeader.performClick();
        }
    }

    public void setStatusCounts(SparseIntArray statusCounts) {
        IssueStatusSubFilterItemView.statusCounts = statusCounts;
        // Key 0 holds the total; SparseIntArray.get returns 0 for a missing key, so a missing
        // total shows "0".
        binding.tvAllCount.setText(String.valueOf(statusCounts.get(0)));
        // Rebinds the rows so that each one reads its count from the new array.
        adapter.notifyDataSetChanged();
    }

    public static class StatusAdapter extends BaseListAdapter<IssueStatusEnum> {

        @Override
        public int getLayoutResId() {
            return R.layout.building_item_name_and_count_list;
        }

        @Override
        public View bindView(int position, View convertView, BaseListAdapter<IssueStatusEnum>.ViewHolder holder) {
            TextView statusName = (TextView) holder.getView(R.id.tv_name);
            TextView statusCount = (TextView) holder.getView(R.id.tv_issue_count);

            IssueStatusEnum item = getItem(position);
            statusName.setText(item.getValue());
            // Reads the count for this status's key from the shared array; a status with no entry
            // shows 0.
            statusCount.setText(statusCounts.get(item.getKey()) + "");
            return convertView;
        }

        /**
         * Hands a null context and a null list to the base adapter.
         */
        protected StatusAdapter() {
            super(null, null);
        }
    }

    public interface OnStatusSelectedListener {
        void onStatusSelected(@Nullable IssueStatusEnum status);
    }
}
