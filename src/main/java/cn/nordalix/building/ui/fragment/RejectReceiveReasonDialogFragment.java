/*
 * Shows an alert dialog whose body is a single-choice list of reject reasons, one row per
 * TeamSetting with a radio button and the entry's value. Tapping a row stores its index and
 * redraws the list so only that row is checked. OK passes the chosen entry's value to the
 * ReasonSelectListener, and Cancel closes the dialog with no callback.
 */
package cn.nordalix.building.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.nordalix.bizbase.adapter.CommonListAdapter;
import cn.nordalix.brirevio.db.dataobject.common.TeamSetting;
import cn.nordalix.building.R;

import java.util.List;

/**
 * 拒收原因选择对话框
 */
@SuppressLint("ValidFragment")
public class RejectReceiveReasonDialogFragment extends DialogFragment {
    private RejectReasonAdapter reasonAdapter;
    private ListView reasonListView;
    /**
     * Shared by the click handler, the adapter and the OK button. Starting at 0 pre-checks the
     * first reason, and that reason is what OK returns if the user never taps a row.
     */
    private int selectedPosition = 0;

    private List<TeamSetting> reasons;
    private ReasonSelectListener listener;

    public RejectReceiveReasonDialogFragment() {
    }

    /**
     * With the no-argument constructor both fields stay null, so no rows are shown and OK reports
     * nothing.
     */
    @SuppressLint("ValidFragment")
    public RejectReceiveReasonDialogFragment(List<TeamSetting> reasons, ReasonSelectListener listener) {
        this.reasons = reasons;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        reasonListView = new ListView(getActivity());
        reasonListView.setPadding(0, 10, 0, 0);
        // The adapter starts without a list and is given the reasons only when there is at least
        // one.
        reasonAdapter = new RejectReasonAdapter(getActivity(), null);
        reasonListView.setAdapter(reasonAdapter);
        if (reasons != null && 0 < reasons.size()) {
            reasonAdapter.setList(reasons);
        }

        reasonListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        reasonListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                selectedPosition = position;
                // Only the index is stored here; redrawing moves the radio check, because
                // getItemView compares each row's position with selectedPosition.
                reasonAdapter.notifyDataSetChanged();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(R.string.building_reject_receive_house);
        builder.setMessage(R.string.building_please_select_reject_receive_house_reason);
        builder.setView(reasonListView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The bounds check also covers an empty list: with selectedPosition 0 and no
                // reasons, 0 < 0 fails and nothing is reported.
                if (listener != null && reasons != null && selectedPosition < reasons.size()) {
                    listener.onReasonSelected(reasons.get(selectedPosition).getValue());
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);

        return builder.create();

    }

    private class RejectReasonAdapter extends CommonListAdapter<TeamSetting> {

        public RejectReasonAdapter(Context context, List<TeamSetting> mList) {
            super(context, mList);
        }

        @Override
        public int getLayoutId() {
            return R.layout.building_item_reject_receive_reason_list;
        }

        @Override
        public View getItemView(int position, View convertView, CommonListAdapter<TeamSetting>.ViewHolder holder) {
            RadioButton radioButton = (RadioButton) holder.getView(R.id.rb_select);
            TextView tvRejectReason = (TextView) holder.getView(R.id.tv_reject_reason);

            // Rows are recycled, so each row's checked state is set explicitly, whether or not it
            // is the selected one.
            if (selectedPosition == position) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            TeamSetting rejectReceiveHouseReason = (TeamSetting) getItem(position);
            tvRejectReason.setText(rejectReceiveHouseReason.getValue());

            return convertView;
        }
    }

    public interface ReasonSelectListener {
        void onReasonSelected(String reason);
    }

}
