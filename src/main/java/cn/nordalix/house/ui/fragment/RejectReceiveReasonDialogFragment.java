/*
 * Asks the user to pick one reject reason from a list of team settings and reports the chosen
 * reason's text. onCreateDialog puts a single-choice ListView inside an alert dialog. Each tap
 * updates selectedIndex and redraws the list, and ReasonAdapter checks the radio button of the row
 * at that index. The OK button reads the value at selectedIndex and passes it to
 * ReasonSelectListener.
 */
package cn.nordalix.house.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.nordalix.brirevio.db.dataobject.common.TeamSetting;
import cn.nordalix.house.R;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.List;

import adapter.BaseRecyclerAdapter;

@SuppressLint("ValidFragment")
public class RejectReceiveReasonDialogFragment extends DialogFragment {

    private List<TeamSetting> reasons;
    private ReasonSelectListener listener;
    private ListView listView;
    private ReasonAdapter adapter;
    /**
     * Starts at 0, so pressing OK without a tap reports the first reason.
     */
    private int selectedIndex = 0;

    public RejectReceiveReasonDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public RejectReceiveReasonDialogFragment(List<TeamSetting> reasons, ReasonSelectListener listener) {
        this.reasons = reasons;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setPadding(0, 10, 0, 0);
        // The adapter starts without data. Reasons are handed over only when non-null and
        // non-empty, so an empty list leaves the adapter as created.
        adapter = new ReasonAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        if (reasons != null && reasons.size() > 0) {
            adapter.setData(reasons);
        }
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                selectedIndex = position;
                // Redraws the rows so bindView moves the check mark to the tapped row.
                adapter.notifyDataSetChanged();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(R.string.building_reject_receive_house);
        builder.setMessage(R.string.building_please_select_reject_receive_house_reason);
        builder.setView(listView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                // 回调
                if (listener != null && reasons != null && selectedIndex < reasons.size()) {
                    listener.onReasonSelected(reasons.get(selectedIndex).getValue());
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }

    private class ReasonAdapter extends BaseRecyclerAdapter {

        public ReasonAdapter(Context context, List<TeamSetting> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.house_item_reject_receive_reason_list;
        }

        @Override
        public View bindView(int position, View convertView, BaseRecyclerAdapter.ViewHolder viewHolder) {
            RadioButton selectRb = (RadioButton) viewHolder.getView(R.id.rb_select);
            TextView reasonTv = (TextView) viewHolder.getView(R.id.tv_reject_reason);
            // Radio state comes from selectedIndex rather than the ListView's own choice state, so
            // every rebind shows the last tap.
            if (selectedIndex == position) {
                selectRb.setChecked(true);
            } else {
                selectRb.setChecked(false);
            }
            reasonTv.setText(((TeamSetting) getItem(position)).getValue());
            return convertView;
        }
    }

    public interface ReasonSelectListener {
        void onReasonSelected(String reason);
    }
}
