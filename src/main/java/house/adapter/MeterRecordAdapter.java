/*
 * Lists the meter readings of one house report, one row per acceptance item. Each row is either a
 * free-text input or a spinner of fixed options, chosen by the item's input type. Each row edits a
 * HouseReportMeterRecord in the caller's record list, matched by item id and created on demand
 * with the report's ids. Edits set a dirty flag. syncRecords reloads contents from
 * HouseReportManager, saveRecords writes back the records whose content differs from the stored
 * copy, and the remaining query methods check the in-memory records.
 */
package house.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.db.dataobject.house.HouseAcceptanceItem;
import cn.nordalix.brirevio.db.dataobject.house.HouseReport;
import cn.nordalix.brirevio.db.dataobject.house.HouseReportMeterRecord;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.house.R;
import cn.nordalix.house.widget.AcceptanceItemSpinner;
import cn.nordalix.util.common.StringUtils;

import app.house.helper.HouseReportManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeterRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private HouseReport report;
    /**
     * Rows in display order; each item's input_type is used as its view type.
     */
    private List acceptanceItems;
    /**
     * Records shared with the caller; new records are appended to this same list.
     */
    private List meterRecords;
    private boolean editable;
    /**
     * Set by any accepted edit and cleared only by syncRecords.
     */
    private boolean dirty = false;

    public MeterRecordAdapter(Context context, HouseReport repossession,
                              List<HouseAcceptanceItem> items, List<HouseReportMeterRecord> records, boolean editable) {
        this.context = context;
        this.report = repossession;
        acceptanceItems = items;
        meterRecords = records;
        this.editable = editable;
    }

    public class InputViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final EditText inputView;
        final ImageView indicatorView;
        /**
         * The watcher from the last bind, kept so it can be removed before this holder is rebound.
         */
        TextWatcher watcher;

        public InputViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            inputView = (EditText) itemView.findViewById(R.id.edt_input);
            indicatorView = (ImageView) itemView.findViewById(R.id.iv_indicate);
        }
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final AcceptanceItemSpinner spinnerView;
        final ImageView indicatorView;

        /**
         * The placeholder text depends on editable, which is fixed when the adapter is
         * constructed.
         */
        public SelectViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            spinnerView = (AcceptanceItemSpinner) itemView.findViewById(R.id.ac_spinner);
            indicatorView = (ImageView) itemView.findViewById(R.id.iv_indicate);

            spinnerView.setClipToPadding(false);
            spinnerView.setNameTextColor(Color.BLACK);
            if (editable) {
                spinnerView.setSpinnerText(context.getString(R.string.please_select));
            } else {
                spinnerView.setSpinnerText(context.getString(R.string.no_select));
            }
        }
    }

    private void updateIndicator(ImageView indicatorView, boolean filled) {
        if (filled) {
            indicatorView.setImageResource(R.mipmap.house_ic_ok_color);
        } else {
            indicatorView.setImageResource(R.mipmap.house_ic_ok_gray);
        }
    }

    /**
     * Builds a record for this item under the report's id, task and area, stamped with the
     * calibrated time, and adds it to meterRecords so that later lookups find it.
     */
    private HouseReportMeterRecord createRecord(int itemId) {
        HouseReportMeterRecord record = new HouseReportMeterRecord();

        String uuid = StringUtils.generateUuid();
        record.setUuid(uuid);
        record.setContent("");
        record.setItem_id(itemId);
        record.setRepossession_id(report.getId());
        record.setClient_write_at(ServerTimeHelper.getCalibratedTimeMillis());
        record.setDeleted(0L);
        record.setTask_id(report.getTask_id());
        record.setArea_id(report.getArea_id());
        record.setUpload_flag(1);
        record.setSync_flag(false);

        meterRecords.add(record);
        return record;
    }

    private String getRecordContent(int itemId) {
        HouseReportMeterRecord record = findRecord(itemId);
        return record == null ? null : record.getContent();
    }

    /**
     * Returns the record for an item, creating one if none exists. An existing record whose upload
     * flag is not 1 gets flag 2, and new records start at 1. Every bind and every query method
     * below goes through here, so each of them can create records and change flags.
     */
    private HouseReportMeterRecord findOrCreateRecord(int itemId) {
        HouseReportMeterRecord record = findRecord(itemId);
        if (record != null) {
            if (record.getUpload_flag() != 1) {
                record.setUpload_flag(2);
            }
            return record;
        } else {
            return createRecord(itemId);
        }
    }

    /**
     * Linear search by item id; the first match wins.
     */
    private HouseReportMeterRecord findRecord(int itemId) {
        for (HouseReportMeterRecord record:(List<HouseReportMeterRecord>)meterRecords) {
            if (itemId == record.getItem_id()) {
                return record;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 gets the spinner layout; every other value gets the text input layout.
        if (viewType != 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.house_item_meter_record_input, parent, false);
            holder = new InputViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.house_item_meter_record_select, parent, false);
            holder = new SelectViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        final HouseAcceptanceItem item = (HouseAcceptanceItem)acceptanceItems.get(pos);
        int type = getItemViewType(pos);
        // Makes sure a record exists before the row is drawn.
        HouseReportMeterRecord record = findOrCreateRecord(item.getItem_id());
        if (record == null) { return; }

        final String content = getRecordContent(item.getItem_id());
        if (type == 0) {
            final InputViewHolder h = (InputViewHolder)holder;
            h.nameView.setText(item.getItem_name());
            // The old watcher belongs to the item previously bound to this holder; removing it
            // stops setText from writing this item's text into that item's record. The new watcher
            // is added only after setText, so filling the row does not set dirty.
            if (h.watcher != null) {
                h.inputView.removeTextChangedListener(h.watcher);
            }
            if (content != null) {
                h.inputView.setText(content);
                updateIndicator(h.indicatorView, !TextUtils.isEmpty(content));
            }
            h.inputView.setEnabled(editable);
            h.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    HouseReportMeterRecord record = findOrCreateRecord(item.getItem_id());
                    // Text that does not match the pattern is not stored.
                    if (s == null || !s.toString().matches("-?[0-9]*.*[0-9]*")) return;
                    updateIndicator(h.indicatorView, !TextUtils.isEmpty(s));
                    String sTemp = s.toString();
                    // A leading dot is stored with a zero in front, so .5 becomes 0.5.
                    if (sTemp.startsWith(".")) {
                        sTemp = "0" + sTemp;
                    }
                    record.setContent(sTemp);
                    dirty = true;
                }
            };
            h.inputView.addTextChangedListener(h.watcher);
        } else if (type == 1) {
            final SelectViewHolder h = (SelectViewHolder)holder;
            h.nameView.setText(item.getItem_name());
            String codes = item.getSub_setting();

            AcceptanceItemSpinner spinner = h.spinnerView;
            spinner.setSelectable(editable);

            // sub_setting holds the options separated by semicolons, so A;B;C gives three choices.
            List items = Arrays.asList(TextUtils.split(codes, ";"));
            spinner.setItems(items);
            // The stored content is shown only if it is still one of the options; otherwise the
            // placeholder and the gray indicator are used.
            if (content != null && items.contains(content)) {
                spinner.showText(content);
                updateIndicator(h.indicatorView, true);
            } else {
                spinner.setSpinnerText(context.getString(editable ? R.string.please_select : R.string.no_select));
                updateIndicator(h.indicatorView, false);
            }
            spinner.setOnOperationSpinnerListener(new AcceptanceItemSpinner.OnOperationSpinnerListener() {
                @Override
                public void onItemSelected(String itemName, int position) {
                    HouseReportMeterRecord record = findOrCreateRecord(item.getItem_id());
                    if (record == null) return;
                    updateIndicator(h.indicatorView, true);
                    record.setContent(itemName);
                    dirty = true;
                }
            });
        }
    }

    /**
     * Reloads each record's content from HouseReportManager by UUID, redraws the rows that
     * changed, and clears dirty.
     */
    public void syncRecords() {
        for (int i = 0; i < acceptanceItems.size(); i++) {
            HouseReportMeterRecord record = findOrCreateRecord(((HouseAcceptanceItem)acceptanceItems.get(i)).getItem_id());
            String recordContent = HouseReportManager.getInstance().getMeterRecordContent(record.getUuid());
            if (!recordContent.equals(record.getContent())) {
                record.setContent(recordContent);
                notifyItemChanged(i);
            }
        }
        dirty = false;
    }

    /**
     * Returns the records with non-empty content, in row order.
     */
    public List collectFilledRecords() {
        List collectedRecords = new ArrayList();
        for (int i = 0; i < acceptanceItems.size(); i++) {
            HouseReportMeterRecord record = findOrCreateRecord(((HouseAcceptanceItem) acceptanceItems.get(i)).getItem_id());
            if (!TextUtils.isEmpty(record.getContent())) {
                collectedRecords.add(record);
            }
        }
        return collectedRecords;
    }

    /**
     * Stops at the first row whose in-memory content differs from the stored copy.
     */
    public boolean hasUnsavedChanges() {
        boolean unsaved = false;
        for (int i = 0; i < acceptanceItems.size(); i++) {
            HouseReportMeterRecord record = findOrCreateRecord(((HouseAcceptanceItem)acceptanceItems.get(i)).getItem_id());
            String recordContent = HouseReportManager.getInstance().getMeterRecordContent(record.getUuid()); //查出来的老record的content
            if (!recordContent.equals(record.getContent())) { //查出来的老record的content跟当前显示的content不一样
                unsaved = true;
                break;
            }
        }
        return unsaved;
    }

    /**
     * True if any row's record has no content, including records just created by the lookup.
     */
    public boolean hasEmptyRecord() {
        boolean isEmpty = false;
        for (int i = 0; i < acceptanceItems.size(); i++) {
            HouseReportMeterRecord record = findOrCreateRecord(((HouseAcceptanceItem)acceptanceItems.get(i)).getItem_id());
            if (TextUtils.isEmpty(record.getContent())) {
                isEmpty = true;
                break;
            }
        }
        return isEmpty;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Saves only the records whose content differs from the stored copy. Before saving, each one
     * is pointed at the report currently found for this task and area. dirty is not cleared here.
     */
    public void saveRecords() {
        for (int i = 0; i < acceptanceItems.size(); i++) {
            HouseReportMeterRecord record = findOrCreateRecord(((HouseAcceptanceItem)acceptanceItems.get(i)).getItem_id());
            String recordContent = HouseReportManager.getInstance().getMeterRecordContent(record.getUuid());
            if (!recordContent.equals(record.getContent())) { //content变了
                HouseReport currentReport = HouseReportManager.getInstance().findReport(report.getTask_id(), report.getArea_id());
                record.setRepossession_id(currentReport.getId());
                HouseReportManager.getInstance().saveMeterRecord(record);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero when no item list was given.
        return acceptanceItems == null ? 0 : acceptanceItems.size();
    }

    @Override
    public int getItemViewType(int pos) {
        return ((HouseAcceptanceItem)acceptanceItems.get(pos)).getInput_type();
    }
}
