/*
 * Lets the user pick a record type from a list and reports the pick through a callback. It
 * inflates the same layout and view ids as the issue status filter, so both views share the same
 * container and list. showRecordTypes builds the types through RecordTypeHelper, puts an all entry
 * at the top, fills the adapter and makes the content layout visible.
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
import cn.nordalix.norvodor.domain.biz.RecordType;
import cn.nordalix.widget.listview.NoScrollListView;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.List;

import app.norvodor.helper.RecordTypeHelper;
import adapter.BaseRecyclerAdapter;

public class RecordTypeFilterView extends LinearLayout {
    private OnRecordTypeSelectListener listener;
    private LinearLayout contentLayout;
    private NoScrollListView listView;
    private RecordTypeAdapter adapter;

    public RecordTypeFilterView(Context context) {
        this(context, null);
    }

    public RecordTypeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.norvodor_view_issue_status_filter, this);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_status_filter_content);
        listView = (NoScrollListView) rootView.findViewById(R.id.nslv_issue_status);
        adapter = new RecordTypeAdapter(getContext(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                // Position 0 yields the all entry built in showRecordTypes, whose single data type
                // is ALL, so the listener must handle that entry as well as real types.
                RecordType recordType = (RecordType) adapter.getItem(position);
                if (listener != null) {
                    listener.onRecordTypeSelected(recordType);
                }
            }
        });
    }

    /**
     * Each call replaces both the listener and the whole list, so only the latest caller receives
     * picks and earlier items are dropped.
     */
    public void showRecordTypes(List<String> typeList, Integer compositeTaskId, OnRecordTypeSelectListener listener) {
        this.listener = listener;
        List<RecordType> recordTypeList = RecordTypeHelper.buildRecordTypes(typeList, compositeTaskId, true);
        // The all entry does not come from the helper. It is built here with the data type string
        // ALL and the localized all label, then inserted at index 0 so it always heads the list.
        RecordType typeAll = new RecordType();
        typeAll.setSingleDataType("ALL");
        typeAll.setName(getContext().getString(R.string.all));
        recordTypeList.add(0, typeAll);
        adapter.setData(recordTypeList);
        contentLayout.setVisibility(VISIBLE);
    }

    private class RecordTypeAdapter extends BaseRecyclerAdapter<RecordType> {
        public RecordTypeAdapter(Context context, List<RecordType> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_filter_only_name;
        }

        @Override
        public View bindView(int position, View convertView, BaseRecyclerAdapter.ViewHolder holder) {
            TextView textView = (TextView) holder.getView(R.id.tv_name);
            RecordType recordType = (RecordType) getItem(position);
            textView.setText(recordType.getName());
            return convertView;
        }
    }

    public interface OnRecordTypeSelectListener {
        void onRecordTypeSelected(RecordType recordType);
    }
}
