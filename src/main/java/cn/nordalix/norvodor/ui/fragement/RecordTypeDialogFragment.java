/*
 * Shows a single-choice list of record types in an alert dialog and reports the chosen type to a
 * listener when OK is pressed. onCreateDialog builds the types from the data types and type id
 * given to the constructor. The inner adapter keeps one checked position and writes the choice
 * into the shared selectedType field, which the OK button reads. When an initial type is given,
 * its matching row is preselected.
 */
package cn.nordalix.norvodor.ui.fragement;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.domain.biz.RecordType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.norvodor.helper.RecordTypeHelper;
import adapter.BaseRecyclerAdapter;

public class RecordTypeDialogFragment extends DialogFragment {
    private AlertDialog dialog;
    private int typeId;
    /**
     * Starts as null and is set by the adapter, either to the preselected match or to the last row
     * clicked. OK passes it on as it is, so it can still be null.
     */
    private RecordType selectedType;
    private RecordType initialType;
    private List<String> dataTypes;
    private OnRecordTypeSelectedListener listener;


    public RecordTypeDialogFragment(List<String> dataTypes, int typeId, RecordType initialType, OnRecordTypeSelectedListener listener) {
        this.dataTypes = dataTypes;
        this.typeId = typeId;
        this.initialType = initialType;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The types are rebuilt every time the dialog is created, and the initial type is matched
        // when the adapter is constructed here.
        List<RecordType> recordTypes = RecordTypeHelper.buildRecordTypes(dataTypes, typeId, false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.norvodor_fragment_select_type_list, null);
        ListView lvType = (ListView) view.findViewById(R.id.lv_type);
        lvType.setAdapter(new RecordTypeAdapter(getActivity(), recordTypes));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.norvodor_record_type));
        builder.setView(view);
        // The listener is notified only on OK; Cancel closes the dialog without calling it.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (listener != null) {
                    listener.onRecordTypeSelected(selectedType);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        return dialog;
    }


    private class RecordTypeAdapter extends BaseRecyclerAdapter<RecordType> {
        /**
         * Maps each list position to its checked flag, and at most one entry is true at a time.
         */
        private Map<Integer, Boolean> checkedStates = new HashMap<>();

        public RecordTypeAdapter(final Context context, final List<RecordType> data) {
            super(context, data);
            // Preselects the first row whose typ equals the initial type's and whose data type
            // list contains its single data type, then stops. With no match nothing is checked and
            // selectedType stays null.
            if (initialType != null) {
                for (int i = 0; i < data.size(); i++) {
                    RecordType recType = data.get(i);
                    if (recType.getTyp() == initialType.getTyp()
                            && recType.getDataTypeList().contains(initialType.getSingleDataType())) {
                        checkedStates.put(i, true);
                        selectedType = recType;
                        return;
                    }
                }
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.norvodor_item_record_type;
        }

        @Override
        public View bindView(final int position, final View convertView, final ViewHolder holder) {
            final LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item);
            final TextView tvName = (TextView) holder.getView(R.id.tv_name);
            final RadioButton btnRadio = (RadioButton) holder.getView(R.id.btn_radio);

            final RecordType data = (RecordType) getItem(position);

            tvName.setText(data.getName());

            llItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Every known position is reset before the clicked one is set, which keeps a
                    // single selection; notifyDataSetChanged then redraws every row from the map.
                    Set<Integer> keySet = checkedStates.keySet();
                    Iterator<Integer> iterator = keySet.iterator();
                    while (iterator.hasNext()) {
                        int key = iterator.next();
                        checkedStates.put(key, false);
                    }
                    btnRadio.setChecked(true);
                    checkedStates.put(position, btnRadio.isChecked());
                    selectedType = data;
                    notifyDataSetChanged();
                }
            });
            // A row with no entry or a false entry is recorded as false and shown unchecked, so a
            // recycled view never keeps an old check.
            if (checkedStates.get(position) != null && checkedStates.get(position)) {
                btnRadio.setChecked(true);
            } else {
                checkedStates.put(position, false);
                btnRadio.setChecked(false);
            }
            return convertView;
        }
    }

    public interface OnRecordTypeSelectedListener {
        void onRecordTypeSelected(RecordType option);
    }
}
