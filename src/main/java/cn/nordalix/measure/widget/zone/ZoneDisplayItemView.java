/*
 * Renders one measurement zone as a list row. The header holds the name, a completion icon, and
 * conflict, delete, clear, save, issue and location controls. Below it come an uploaded result
 * view, which is read-only, and a local result view, which is editable unless the data is in
 * conflict. The constructor inflates and binds, then addResultViews rebuilds the result children
 * and calls refreshViewState, which derives every control's state from the flags on the shared
 * ZoneDisplayItem. While attached, the view listens on RxBus for InputValueChangeEvent, keeps only
 * events for its own row, updates the item's dirty and empty flags, and may auto-save by clicking
 * the save control. Saving runs on an AsyncTask and then rebuilds the views. LorbeRoState's
 * checked flag is held during clear and save so that input events arriving meanwhile are dropped.
 */
package cn.nordalix.measure.widget.zone;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.nordalix.bizbase.util.RxBus;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.IssueUpdateManager;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.biz.manager.MeasureZoneManager;
import cn.nordalix.measure.biz.manager.ZoneDisplayManager;
import cn.nordalix.measure.biz.manager.ZoneResultManager;
import cn.nordalix.measure.domain.rxbus.InputValueChangeEvent;
import cn.nordalix.measure.domain.rxbus.ZoneItemRemoveEvent;
import cn.nordalix.measure.domain.zone.ZoneDisplayItem;
import cn.nordalix.measure.ui.activity.biz.IssueDetailActivity;
import cn.nordalix.measure.ui.activity.biz.PlanLayerActivity;
import cn.nordalix.measure.ui.activity.biz.ZoneIssueActivity;
import cn.nordalix.measure.widget.InputControlEditText;
import cn.nordalix.util.common.ObjectUtil;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.measure2.MeasureViewFactory;

import app.keyboard.ChoiceDialogHelper;

/**
 * Renders from the ZoneDisplayItem it is given and mutates that same object in place, from the
 * event handler and from the clear and save actions. Any other holder of the item therefore sees
 * the new flags and results.
 */
public class ZoneDisplayItemView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ZoneDisplayItem zoneItem;
    /**
     * May be null. An event whose inside-zone index is null matches this row whatever this value
     * is.
     */
    private Integer insideZoneIndex;      // 区域内部索引
    /**
     * Compared with InputValueChangeEvent.getMeasureDataListPos() to pick this row's events, and
     * posted back in ZoneItemRemoveEvent when the zone is deleted.
     */
    private int position; // 界面列表中的索引位置
    /**
     * Created in onAttachedToWindow and disposed in onDetachedFromWindow, so every attach gets a
     * fresh subscription.
     */
    private Disposable subscription;

    private LinearLayout nameRootLayout;
    private ImageView completeIcon;
    private TextView nameText;
    private ImageView locationIcon;
    private ImageView conflictIcon;
    private TextView conflictOperationText;
    private TextView deleteUnuploadText;
    private TextView clearAllText;
    private TextView saveText;
    private TextView issueText;
    private LinearLayout dataRootLayout;
    /**
     * Null when the item has no local result. In that case getOrederEditTextList returns an empty
     * list.
     */
    private ZoneResultDisplayView localResultView;

    /**
     * Holds this view only through a WeakReference, so a pending delayed message does not keep a
     * detached view alive.
     */
    private ZoneDisplayItemHandler messageHandler = new ZoneDisplayItemHandler(this);


    public ZoneDisplayItemView(Context context, ZoneDisplayItem zoneItem, int position, Integer insideZoneIndex) {
        super(context);
        this.context = context;
        this.zoneItem = zoneItem;
        this.position = position;
        this.insideZoneIndex = insideZoneIndex;

        setOrientation(LinearLayout.VERTICAL);
        // Inflates with this as the root, so the layout's children are attached here. bindViews'
        // findViewById calls depend on this running first.
        LayoutInflater.from(getContext()).inflate(R.layout.measure_item_measure_zone, this);

        bindViews();
        addResultViews();
    }

    private void bindViews() {

        nameRootLayout = findViewById(R.id.ll_measure_zone_name_root);
        completeIcon = findViewById(R.id.iv_is_data_complete);
        nameText = findViewById(R.id.tv_measure_zone_name);
        locationIcon = findViewById(R.id.iv_show_measure_zone_location);
        conflictIcon = findViewById(R.id.iv_conflict_reason);
        conflictOperationText = findViewById(R.id.tv_conflict_operation);
        deleteUnuploadText = findViewById(R.id.tv_delete_unupload_zone);
        clearAllText = findViewById(R.id.tv_clear_all);
        saveText = findViewById(R.id.tv_save);
        issueText = findViewById(R.id.tv_issue);
        dataRootLayout = findViewById(R.id.ll_measure_zone_data_root);

        conflictIcon.setOnClickListener(this);
        conflictOperationText.setOnClickListener(this);
        deleteUnuploadText.setOnClickListener(this);
        clearAllText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        locationIcon.setOnClickListener(this);

        // With exactly one issue, the issue's detail opens directly; with zero or several, the
        // zone's issue list opens. The cast requires that this view was built with an Activity
        // context. refreshViewState hides this control when the query returns no issues.
        issueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);

                List<MeasureIssue> issues = IssueUpdateManager.getInstance().queryIssuesByZone(zoneItem.getMeasureZone());
                if (issues.size() == 1) {
                    IssueDetailActivity.Companion.start((Activity)context, issues.get(0).getUuid());
                } else {
                    ZoneIssueActivity.start(context, zoneItem.getMeasureZone().getUuid());
                }
            }
        });
    }

    private void addResultViews() {

        // Removes the old children and forgets the old local view, so each call after a save,
        // clear or conflict clear rebuilds from the item's current state without duplicating
        // anything.
        dataRootLayout.removeAllViews();
        localResultView = null;

        if (zoneItem.getUploadedZoneResultDisplay() != null) {
            ZoneResultDisplayView uploadedResultView = new ZoneResultDisplayView(getContext(),
                    position,
                    insideZoneIndex,
                    zoneItem.getUploadedZoneResultDisplay(),
                    false
            );
            dataRootLayout.addView(uploadedResultView);
        }

        // The dotted separator and the input-value label are added only when both the uploaded and
        // the local result exist, marking where the uploaded block ends and the local one begins.
        if (zoneItem.getUploadedZoneResultDisplay() != null && zoneItem.getLocalZoneResultDisplay() != null) {
            View dottedLineView = LayoutInflater.from(getContext()).inflate(R.layout.dotted_line, null);
            dataRootLayout.addView(dottedLineView);
            LayoutParams lp = (LayoutParams) dottedLineView.getLayoutParams();
            // Inflated with a null root, the separator has no LayoutParams until addView assigns
            // LinearLayout defaults, so the margins can only be set after it is added.
            lp.setMargins(0, 10, 0, 10);

            TextView inputValueText = MeasureViewFactory.createPlainLabel(getContext(), getContext().getString(R.string.measure_input_value));
            dataRootLayout.addView(inputValueText);
        }

        if (zoneItem.getLocalZoneResultDisplay() != null) {
            // Conflicted local data is shown read-only until the conflict operation resolves it.
            boolean editable = !zoneItem.isDataConflict();

            localResultView = new ZoneResultDisplayView(getContext(),
                    position,
                    insideZoneIndex,
                    zoneItem.getLocalZoneResultDisplay(),
                    editable
            );
            dataRootLayout.addView(localResultView);
        }

        refreshViewState();
    }


    /**
     * The rules run in order, and a later rule overrides an earlier one. A dirty item enables
     * save, and empty data hides clear. A missing local result disables save and hides clear. With
     * src_type 2, upload_flag 1 and empty data, delete is shown and clear is hidden. A conflict
     * hides delete and clear and disables save. Example: a conflicted item with
     * isDataChangedAfterSave true ends with save disabled, because the conflict block runs last.
     */
    private void refreshViewState() {

        if (zoneItem.getMeasureZone().getSrc_type() == 2) {
            nameText.setText(getContext().getString(R.string.measure_zone_and_num_from_client));
        } else {
            nameText.setText(getContext().getString(R.string.measure_zone_and_num));
        }

        // 验收关闭的测量区域文字变成灰色
        if (zoneItem.getMeasureZone().getClose_status() == 2) {
            nameText.setTextColor(getContext().getResources().getColor(R.color.theme_secondary_text));
        } else {
            nameText.setTextColor(getContext().getResources().getColor(R.color.base_text_black_3));
        }

        // Starts from the disabled icon. It becomes enabled when an uploaded result exists, or
        // when ZoneDisplayManager finds a valid texture in the local result.
        completeIcon.setBackgroundResource(R.drawable.measure_ic_result_input_complete_disable);
        if (zoneItem.getUploadedZoneResultDisplay() != null) {
            completeIcon.setBackgroundResource(R.drawable.measure_ic_result_input_complete_enable);
        } else if (zoneItem.getLocalZoneResultDisplay() != null &&
                ZoneDisplayManager.getInstance().hasValidTexture(zoneItem.getLocalZoneResultDisplay())) {
            completeIcon.setBackgroundResource(R.drawable.measure_ic_result_input_complete_enable);
        }

        List<MeasureIssue> list = IssueUpdateManager.getInstance().queryIssuesByZone(zoneItem.getMeasureZone());
        // A null list is treated like an empty one.
        if (list == null || list.isEmpty()) {
            issueText.setVisibility(GONE);
        } else {
            issueText.setVisibility(VISIBLE);
        }

        if (zoneItem.isDataChangedAfterSave()) {
            saveText.setEnabled(true);
        } else {
            saveText.setEnabled(false);
        }

        if (zoneItem.isDataEmpty()) {
            clearAllText.setVisibility(GONE);
        } else {
            clearAllText.setVisibility(VISIBLE);
        }

        if (zoneItem.getLocalZoneResultDisplay() == null) {
            saveText.setEnabled(false);
            clearAllText.setVisibility(GONE);
        }

        if (zoneItem.getMeasureZone().getSrc_type() == 2 &&
                zoneItem.getMeasureZone().getUpload_flag() == 1 &&
                zoneItem.isDataEmpty()) {
            deleteUnuploadText.setVisibility(VISIBLE);
            clearAllText.setVisibility(GONE);
        } else {
            deleteUnuploadText.setVisibility(GONE);
        }

        if (zoneItem.isDataConflict()) {
            conflictIcon.setVisibility(VISIBLE);
            conflictOperationText.setVisibility(VISIBLE);
            // The label switches to the upload text only when the flag is set. Otherwise the text
            // from the layout stays.
            if (zoneItem.getConflictDataUploadFlag()) {
                conflictOperationText.setText(getContext().getString(R.string.upload));
            }
            deleteUnuploadText.setVisibility(GONE);
            clearAllText.setVisibility(GONE);
            saveText.setEnabled(false);
        } else {
            conflictIcon.setVisibility(GONE);
            conflictOperationText.setVisibility(GONE);
        }
    }


    /**
     * Runs from the handler 500 ms after a save finishes, restoring the label that onPreExecute
     * replaced with the saving text.
     */
    private void resetSaveText() {
        saveText.setText(R.string.save);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because the subscription is tied to window attachment, a row that is not attached does
        // not react to input events.
        subscribeInputEvents();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unsubscribeInputEvents();
    }

    private void subscribeInputEvents() {

        subscription = RxBus.getInstance().observe(InputValueChangeEvent.class)
                .subscribe(new Consumer<InputValueChangeEvent>() {
                    @Override
                    public void accept(InputValueChangeEvent event) {
                        // Unlocks on every event, before any filtering, including events meant for
                        // other rows.
                        LorbeRoState.getInstance().setLocked(false);
                        // Checked is true while the clear confirmation is open or a save is
                        // running, so every event received in that window is discarded.
                        if (LorbeRoState.getInstance().isChecked()) {
                            return;
                        }

                        // Every row receives every event. Filtering runs on list position, then on
                        // inside-zone index (null on the event acts as a wildcard), then on
                        // category key.
                        if (event.getMeasureDataListPos() != position) {
                            return;
                        }

                        Integer eventInsideZoneIndex = event.getInsideZoneIndex();
                        if (eventInsideZoneIndex != null
                                && !eventInsideZoneIndex.equals(insideZoneIndex)) {
                            return;
                        }
                        ZoneDisplayItem item = zoneItem;

                        String eventCategoryKey = event.getCategoryKey();
                        String itemCategoryKey = item.getMeasureRule().getCategory_key();
                        if (!ObjectUtil.isEqual(eventCategoryKey, itemCategoryKey)) {
                            return;
                        }

                        // An event asking for auto-save that reports no change since the last save
                        // only triggers the save, and only if save is enabled. Flags are not
                        // touched and the view is not refreshed.
                        if (!event.isInputChangeAfterSaved() && event.isNeedAutoSave()) {
                            if (saveText.isEnabled()) {
                                saveText.performClick();
                            }
                            return;
                        }

                        item.setDataChangedAfterSave(event.isInputChangeAfterSaved());
                        // The empty flag changes only when it disagrees with the event. Non-empty
                        // input clears it at once. Empty input sets it only if
                        // ZoneDisplayManager.isDataEmpty reports the whole local result empty.
                        // Example: item not empty, event reports empty input, but the local result
                        // still holds a value, so the flag stays false.
                        if (item.isDataEmpty() != event.isInputEmpty()) {

                            if (!event.isInputEmpty()) {
                                item.setDataEmpty(false);
                            } else {
                                if (ZoneDisplayManager.getInstance().isDataEmpty(item.getLocalZoneResultDisplay())) {
                                    item.setDataEmpty(true);
                                } else {
                                    item.setDataEmpty(false);
                                }
                            }
                        }

                        // Refreshing first lets the new dirty flag enable the save control. The
                        // isEnabled check matters because performClick fires the listener even on
                        // a disabled view.
                        refreshViewState();

                        if (event.isNeedAutoSave()) {
                            if (saveText.isEnabled()) {
                                saveText.performClick();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An exception thrown in the handler above also lands here, and it ends
                        // this subscription until the view is attached again.
                        throwable.printStackTrace();
                    }
                });
    }

    private void unsubscribeInputEvents() {
        // Guards against a detach that comes before any attach, and against disposing twice.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }


    /**
     * Only the local result's inputs are included. The uploaded view is never editable, and
     * ZoneResultDisplayView returns nothing when it is not editable.
     */
    public LinkedList<InputControlEditText> getOrederEditTextList() {
        LinkedList<InputControlEditText> result = new LinkedList<>();
        if (localResultView != null) {
            result.addAll(localResultView.getOrederEditTextList());
        }
        return result;
    }

    private static class ZoneDisplayItemHandler extends Handler {
        private WeakReference viewRef;

        public ZoneDisplayItemHandler(ZoneDisplayItemView view) {
            viewRef = new WeakReference(view);
        }

        @Override
        public void handleMessage(Message msg) {

            ZoneDisplayItemView view = (ZoneDisplayItemView) viewRef.get();
            if (view == null) {
                return;
            }

            // Message 111 is the only one handled. It is sent by the save task's onPostExecute.
            if (msg.what == 111) {
                view.resetSaveText();
            }
        }
    }

    @Override
    public void onClick(View view) {
        ViewClickInjector.viewOnClick(this, view);
        MeasureZone zone = zoneItem.getMeasureZone();

        if (view.getId() == R.id.iv_conflict_reason) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getContext().getString(R.string.measure_data_upload_fail_reason));
            builder.setMessage(zoneItem.getConflictReason());
            builder.setNegativeButton(R.string.ok, null);
            builder.show();

        } else if (view.getId() == R.id.tv_conflict_operation) {
            // The choices are matched by their displayed strings. Upload marks the local zone
            // result as conflicting through ZoneResultManager and shows the chosen label. Clear
            // asks for confirmation first.
            List<String> choiceList = new ArrayList<>();
            final String uploadText = getContext().getString(R.string.upload);
            final String clearText = getContext().getString(R.string.clear);
            choiceList.add(uploadText);
            choiceList.add(clearText);

            ChoiceDialogHelper.showChoiceDialog(getContext(), view, choiceList, new ChoiceDialogHelper.OnChoiceSelectedListener() {
                @Override
                public void onChoiceSelected(String choiceText) {
                    if (choiceText.equals(uploadText)) {
                        MeasureZoneResult zoneResult = zoneItem.getLocalZoneResultDisplay().getZoneResult();
                        ZoneResultManager.getInstance().markConflict(zoneResult);
                        conflictOperationText.setText(choiceText);

                    } else if (choiceText.equals(clearText)) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(R.string.hint);
                        builder.setMessage(R.string.measure_confirm_to_clear_all_input);
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogInjector.dialogOnClick(this, dialog, which);
                                MeasureZoneResult zoneResult = zoneItem.getLocalZoneResultDisplay().getZoneResult();
                                ZoneResultManager.getInstance().deleteResult(zoneResult);
                                // Nulling the local result before the rebuild leaves only the
                                // uploaded block. refreshViewState then disables save and hides
                                // clear.
                                zoneItem.setLocalZoneResultDisplay(null);
                                addResultViews();
                            }
                        });
                        builder.show();
                    }
                }
            });

        } else if (view.getId() == R.id.tv_delete_unupload_zone) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.hint);
            builder.setMessage(getContext().getString(R.string.measure_confirm_to_delete_this_zone));
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogInjector.dialogOnClick(this, dialog, which);
                    MeasureZoneManager.getInstance().deleteZone(zoneItem.getMeasureZone().getUuid());
                    // The zone is deleted from storage first. The list owner is then told by event
                    // to remove this row, because this view does not remove itself.
                    RxBus.getInstance().post(new ZoneItemRemoveEvent(position, insideZoneIndex));
                }
            });
            builder.show();

        } else if (view.getId() == R.id.tv_clear_all) {
            // Set before the dialog is shown and reset in onDismiss, which runs after both OK and
            // cancel. Input events are therefore dropped for as long as the dialog is open.
            LorbeRoState.getInstance().setChecked(true);

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.hint);
            builder.setMessage(getContext().getString(R.string.measure_confirm_to_clear_all_input));
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogInjector.dialogOnClick(this, dialog, which);
                    // After the result is released, the item is marked empty and not dirty. The
                    // rebuild then hides clear and disables save.
                    ZoneDisplayManager.getInstance().releaseZoneResult(zoneItem.getLocalZoneResultDisplay());
                    zoneItem.setDataEmpty(true);
                    zoneItem.setDataChangedAfterSave(false);
                    addResultViews();
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LorbeRoState.getInstance().setChecked(false);
                }
            });
            builder.show();

        } else if (view.getId() == R.id.tv_save) {

            // The cast requires an Activity context. Checked is set here only when the focus is on
            // an InputControlEditText, and onPostExecute always resets it.
            View  focusView = ((Activity)getContext()).getCurrentFocus();
            if (focusView != null && focusView instanceof InputControlEditText) {
                LorbeRoState.getInstance().setChecked(true);
                focusView.clearFocus();
            }

            // onPreExecute disables the control on the main thread, which blocks repeat clicks
            // until the rebuild. doInBackground does the storage work off the main thread.
            // onPostExecute returns to the main thread to reset state and schedule the label
            // reset.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    saveText.setEnabled(false);
                    saveText.setText(R.string.measure_saving);
                }

                @Override
                protected Void doInBackground(Void... voids) {

                    // An entirely empty local result is released rather than saved. Otherwise
                    // hasTexture is computed once and passed to both saveLocalResult and
                    // syncIssue.
                    if (ZoneDisplayManager.getInstance().isDataEmpty(zoneItem.getLocalZoneResultDisplay())) {
                        ZoneDisplayManager.getInstance().releaseZoneResult(zoneItem.getLocalZoneResultDisplay());
                        zoneItem.setDataEmpty(true);
                        zoneItem.setDataChangedAfterSave(false);

                    } else {
                        boolean hasTexture = ZoneDisplayManager.getInstance().hasValidTexture(zoneItem.getLocalZoneResultDisplay());
                        ZoneDisplayManager.getInstance().saveLocalResult(zoneItem, hasTexture);
                        ZoneDisplayManager.getInstance().syncIssue(zoneItem, hasTexture);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // The rebuild runs with the dirty flag false, so refreshViewState leaves save
                    // disabled. Its label shows the saving text until message 111 arrives 500 ms
                    // later.
                    zoneItem.setDataChangedAfterSave(false);
                    LorbeRoState.getInstance().setChecked(false);
                    addResultViews();
                    messageHandler.sendMessageDelayed(messageHandler.obtainMessage(111), 500);
                }
            }.execute();

        } else if (view.getId() == R.id.iv_show_measure_zone_location) {
            // Opens the plan layer for the zone's region uuid.
            PlanLayerActivity.startByRegionUuid(getContext(), zone.getRegion_uuid());
        }
    }


}
