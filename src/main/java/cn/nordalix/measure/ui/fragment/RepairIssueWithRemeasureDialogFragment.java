/*
 * Shows a dialog for re-entering the measured values of one measure data item, with a description
 * and photos, then hands the combined text and the photos to a listener. onCreateDialog builds one
 * ZoneResultDisplayView per zone that has a local result and subscribes to RxBus field-click
 * events. A click opens a popup keyboard whose keys handleKey applies to currentEditText, and
 * linkEditTexts chains the fields in display order so next and previous keys move through them.
 * Bluetooth values arrive through BluetoothInputViewModel, observed from onActivityCreated, while
 * device notification and the click subscription run from onResume to onPause. On OK, every zone
 * must pass the texture check before its results are recomputed and its description line is
 * appended.
 */
package cn.nordalix.measure.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.DefaultValues;
import app.keyboard.KeyboardPopupHelper;
import app.keyboard.MeasureScoreCalculator;
import app.measure2.MeasureItemUtils;

import cn.nordalix.bizbase.entity.CameraResult;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.bizbase.util.RxBus;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.MeasureDataHelper;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.biz.manager.ZoneDisplayManager;
import cn.nordalix.measure.biz.vm.BluetoothInputViewModel;
import cn.nordalix.measure.domain.measure.MeasureDataItem;
import cn.nordalix.measure.domain.rxbus.EditTextClickEvent;
import cn.nordalix.measure.domain.zone.ZoneDisplayItem;
import cn.nordalix.measure.domain.zone.ZoneResultDisplay;
import cn.nordalix.measure.widget.InputControlEditText;
import cn.nordalix.measure.widget.zone.ZoneResultDisplayView;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.CameraHelper;
import cn.nordalix.widget.TakePhotoUtils;
import cn.nordalix.widget.edittext.ClearableEditText;
import cn.nordalix.widget.media.MediaAdapter;
import cn.nordalix.widget.media.PlayerSettings;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import keyboard.KeyboardUtils;

/**
 * The lint check for fragment constructors is suppressed because every input arrives through the
 * constructor below and is kept only in fields.
 */
@SuppressLint("ValidFragment")
public class RepairIssueWithRemeasureDialogFragment extends DialogFragment {

    public final static String TAG = "RepairIssueWithRemeasureDialogFragment";

    private MeasureDataItem measureDataItem;
    private BluetoothInputViewModel bluetoothViewModel;
    /**
     * One view per zone that has a local result, in zone order; collectEditTexts walks it to build
     * the field chain.
     */
    private List zoneResultViews = new ArrayList();
    /**
     * Field that popup keys and Bluetooth values write into; it is null while the keyboard is
     * hidden, and handleKey then does nothing.
     */
    private InputControlEditText currentEditText;
    private String categoryName;
    private String defaultDesc;
    private String photoDirPath;
    private View contentView;
    private String issueTitle;
    private MediaAdapter photoAdapter;
    private boolean allowCamera;
    private boolean allowAlbum;
    private String photoPath = "";
    private long taskId = DefaultValues.invalidLong;
    private String measureDataId = "";
    private int maxPhotoCount = 1;
    /**
     * Disposed in onPause and subscribed again in onResume only when it is missing or disposed, so
     * there is never more than one live subscription.
     */
    private Disposable clickSubscription;

    private RemeasureResultListener resultListener;

    /**
     * True from showKeyboard until hideKeyboard; the description field and the OK button check it
     * so they close the popup keyboard only when it is open.
     */
    private boolean isEditingByKeyboard = false;
    /**
     * When set, OK refuses an empty trimmed description with a toast; photoRequired does the same
     * for an empty photo list.
     */
    private boolean descRequired;
    private boolean photoRequired;

    /**
     * photoPath, taskId and the camera and album flags are passed to the camera, photoDirPath is
     * where results are stored, and measureDataId selects the item loaded in onCreateDialog.
     */
    public RepairIssueWithRemeasureDialogFragment(String categoryName, String defaultDesc, String photoDirPath, String issueTitle, boolean allowCamera, boolean allowAlbum, String photoPath, long taskId, String measureDataId, RemeasureResultListener resultListener) {
        this.categoryName = categoryName;
        this.defaultDesc = defaultDesc;
        this.photoDirPath = photoDirPath;
        this.issueTitle = issueTitle;
        this.allowCamera = allowCamera;
        this.allowAlbum = allowAlbum;
        this.photoPath = photoPath;
        this.taskId = taskId;
        this.measureDataId = measureDataId;
        this.resultListener = resultListener;
    }

    /**
     * Applies one popup key to currentEditText at the cursor. Codes without a branch of their own
     * are inserted as a single character, so a code of 49 inserts "1". Example: with "12.5" and
     * the cursor at 4, delete removes the range 3 to 4 and leaves "12.".
     */
    private void handleKey(int primaryCode, int[] keyCodes) {
        if (currentEditText == null) {
            return;
        }

        Editable editable = currentEditText.getText();
        int start = currentEditText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            hideKeyboard();
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // At cursor 0 there is nothing before it to delete, so the key does nothing.
            if (editable.length() > 0 && start > 0)
                editable.delete(start - 1, start);
        } else if (primaryCode == -104) {
            // clear key
            if (editable.length() > 0) {
                editable.clear();
            }
        } else if (primaryCode == -100) {
            // move to previous field
            InputControlEditText nextUpEdit = currentEditText.focusPrevView();
            // The first field has no previous field, so focus stays where it is.
            if (nextUpEdit != null) {
                currentEditText = nextUpEdit;
            }
        } else if (primaryCode == -101) {
            // move to next field, close the keyboard after the last one
            InputControlEditText nextDownEdit = currentEditText.focusNextView();
            // The new field becomes currentEditText so that the following keys and Bluetooth
            // values go to it.
            if (nextDownEdit != null) {
                currentEditText = nextDownEdit;
            } else {
                hideKeyboard();
            }
        } else if (primaryCode == -99) {
            // this key inserts nothing
        } else {
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    /**
     * Focus is cleared before the reference is dropped, because after that the field can no longer
     * be reached. onPause calls this as well, so the keyboard never stays open behind a paused
     * dialog.
     */
    private void hideKeyboard() {
        if (currentEditText != null) {
            currentEditText.clearFocus();
        }
        isEditingByKeyboard = false;
        currentEditText = null;
        KeyboardPopupHelper.INSTANCE.dismissPopup();
    }

    /**
     * Each EditTextClickEvent opens the keyboard for the event's view, which is cast to
     * InputControlEditText.
     */
    private void subscribeEditTextClicks() {
        clickSubscription = RxBus.getInstance()
                .observe(EditTextClickEvent.class)
                .subscribe(new Consumer<EditTextClickEvent>() {
                    public void accept(EditTextClickEvent event) {
                        InputControlEditText editText = (InputControlEditText) event.getView();
                        openKeyboard(editText);
                    }
                });
    }

    /**
     * Disposes only a live subscription, so calling this again has no further effect.
     */
    private void unsubscribeEditTextClicks() {
        if (clickSubscription != null && !clickSubscription.isDisposed()) {
            clickSubscription.dispose();
        }
    }

    private void openKeyboard(InputControlEditText editText) {
        showKeyboard(editText);
    }

    /**
     * The fields are re-linked on every open, so the next/previous chain follows the current zone
     * views.
     */
    private void showKeyboard(InputControlEditText editText) {
        isEditingByKeyboard = true;
        currentEditText = editText;
        linkEditTexts();
        attachKeyboardListener(editText);
    }

    /**
     * Only onKey is forwarded, to handleKey; the press, text and swipe callbacks are no-ops.
     */
    private void attachKeyboardListener(InputControlEditText editText) {
        currentEditText = editText;
        KeyboardView.OnKeyboardActionListener keyboardListener = new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                handleKey(primaryCode, keyCodes);
            }

            public void onPress(int primaryCode) {
            }

            public void onRelease(int primaryCode) {
            }

            public void onText(CharSequence text) {
            }

            public void swipeDown() {
            }

            public void swipeLeft() {
            }

            public void swipeRight() {
            }

            public void swipeUp() {
            }
        };
        KeyboardPopupHelper.INSTANCE.showKeyboard(getContext(), editText, keyboardListener);
    }

    /**
     * Links each field to the one after it. For fields A, B, C: A.next=B, B.prev=A, B.next=C,
     * C.prev=B, and C gets IME_ACTION_DONE with no next field. The first field's previous link is
     * not set here.
     */
    public void linkEditTexts() {
        LinkedList orederEditTextList = collectEditTexts();

        for (int i = 0; i < orederEditTextList.size(); i++) {
            InputControlEditText editText = (InputControlEditText) orederEditTextList.get(i);
            if (i + 1 < orederEditTextList.size()) {
                InputControlEditText nextEdit = (InputControlEditText) orederEditTextList.get(i + 1);
                editText.setNextFocusView(nextEdit);
                nextEdit.setPrevFocusView(editText);
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                final View next = nextEdit;
                // The system input method's Next action moves focus to the following field as
                // well.
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_NEXT && next != null) {
                            next.requestFocus();
                            return true;
                        }
                        return false;
                    }
                });
            } else {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setNextFocusView(null);
            }
        }
    }

    /**
     * Concatenates each zone view's ordered field list in zone order, so that fields run zone by
     * zone.
     */
    public LinkedList collectEditTexts() {
        LinkedList list = new LinkedList();
        for (Iterator iter = zoneResultViews.iterator(); iter.hasNext(); ) {
            ZoneResultDisplayView zoneResultDisplayView = (ZoneResultDisplayView) iter.next();
            list.addAll(zoneResultDisplayView.getOrederEditTextList());
        }
        return list;
    }

    /**
     * Notifies the listener first, then starts Bluetooth notification, which needs the view model
     * created in onActivityCreated, and marks the shared state checked; onPause undoes the last
     * two.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resultListener != null) resultListener.onResume();

        bluetoothViewModel.beginAcceptDeviceNotify();

        // onPause disposes the field clicks' subscription, so a resume (back from the camera)
        // takes it up again; the first one comes from onCreateDialog.
        if (clickSubscription == null || clickSubscription.isDisposed()) {
            subscribeEditTextClicks();
        }

        LorbeRoState.getInstance().setChecked(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field because the Cancel handler hides the soft input on it.
        contentView = this.getActivity().getLayoutInflater().inflate(R.layout.measure_layout_dialog_repair_issue_with_remeasure, null);
        final ClearableEditText descEditText = contentView.findViewById(R.id.et_desc);
        descEditText.setText(defaultDesc);
        descEditText.setFocusableInTouchMode(true);
        descEditText.setFocusable(true);
        // Focusing the description field closes the popup keyboard, so keys cannot go on reaching
        // a measurement field.
        descEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && isEditingByKeyboard) {
                    // 选取描述输入框时——关掉键盘
                    hideKeyboard();
                }
            }
        });

        RecyclerView rvPhotos = contentView.findViewById(R.id.rv_photo);
        final PlayerSettings settings = new PlayerSettings();
        settings.setMuted(true);
        settings.setHideDelay(50);
        // The adapter starts empty; photos are added in onActivityResult.
        photoAdapter = new MediaAdapter(settings, new ArrayList<PhotoInfo>());
        // Opens the media gallery at the tapped position over the adapter's list.
        photoAdapter.setPreviewListener(new MediaAdapter.OnPreviewListener() {
            @Override
            public void onPreview(ArrayList<PhotoInfo> medias, int position) {
                CameraHelper.INSTANCE.openMediaGallery(getActivity(), position, medias, true);
            }
        });
        photoAdapter.setActionListener(new MediaAdapter.MediaActionListener() {
            @Override
            public void onDelete(MediaAdapter adapter, int position) {
            }

            @Override
            public void onAddClick(MediaAdapter adapter) {
                // The camera receives the settings' retry count minus the photos already added;
                // with 5 and two photos it gets 3.
                int retryCount = settings.getRetryCount() - adapter.getPhotoList()
                                                                   .size();
                TakePhotoUtils.openCamera(getActivity(), photoPath, taskId, "shice", true, allowCamera, allowAlbum, null
                        , maxPhotoCount
                        , null, null, null, null, null, null, null, retryCount);
            }
        });
        rvPhotos.setAdapter(photoAdapter);
        // Photo thumbnails are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        rvPhotos.setLayoutManager(gridLayoutManager);

        // The positive button gets a null listener here; its handler is attached in onShow so that
        // a failed check can return without the builder's automatic dismiss.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(contentView)
                                                                         .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                                             public void onClick(DialogInterface dialog, int which) {
                                                                                 // Hides the system soft input before dismissing.
                                                                                 KeyboardUtils.hideSoftInput(getActivity(), contentView);
                                                                                 dialog.dismiss();
                                                                             }
                                                                         })
                                                                         .setPositiveButton(R.string.ok, null);
        final AlertDialog alertDialog = builder.create();
        // Touching outside does not close the dialog, so entered values are not lost by accident.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The button exists only once the dialog is shown, which is why it is fetched
                // here.
                Button buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                buttonPositive.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (isEditingByKeyboard) {
                            // 点确定提交时，先关掉键盘
                            hideKeyboard();
                        }
                        String desc = descEditText.getText().toString().trim();
                        if (descRequired && TextUtils.isEmpty(desc)) {
                            ToastUtils.showToast(getActivity(), R.string.issue_repair_desc_hint);
                            return;
                        }
                        ArrayList<PhotoInfo> photos = photoAdapter.getPhotoList();
                        if (photoRequired && ListUtil.isEmpty(photos)) {
                            ToastUtils.showToast(getActivity(), R.string.issue_repair_photo_hint);
                            return;
                        }

                        // Walks every zone item. The first zone that fails the texture check stops
                        // the submit with a toast; zones checked before it already had their
                        // results written.
                        for (ZoneDisplayItem item : measureDataItem.getZoneDisplayItemList()) {
                            ZoneResultDisplay localZoneResultDisplay = item.getLocalZoneResultDisplay();
                            boolean hasValidTexture = ZoneDisplayManager.getInstance().hasValidTexture(localZoneResultDisplay);
                            if (!hasValidTexture) {
                                ToastUtils.showToast(getActivity(), R.string.measure_measure_value_not_enough);
                                return;
                            }

                            MeasureZoneResult zoneResult = localZoneResultDisplay.getZoneResult();
                            // The collected group results replace the zone result's data before
                            // the rule's formulas are applied to it.
                            zoneResult.setData(ZoneDisplayManager.getInstance().collectGroupResults(localZoneResultDisplay));
                            MeasureScoreCalculator.applyFormulasToZone(localZoneResultDisplay.getMeasureRule(), zoneResult);

                            // Each zone adds one line: a description "crack" and a zone line "X"
                            // give "crack\nX"; an empty description gives "\nX".
                            desc = new StringBuilder(desc).append('\n').append(MeasureDataHelper.INSTANCE.buildRemeasureDescription(item))
                                                          .toString();
                        }

                        if (resultListener != null) {
                            resultListener.onRemeasureSubmit(desc, photos);
                        }

                        // Closing happens only after the listener has received the text and
                        // photos.
                        alertDialog.dismiss();

                        ToastUtils.showToast(getActivity(), R.string.do_successfully);
                    }
                });
            }
        });

        // Loaded before the views are built, and used again by the OK handler for the same zones.
        measureDataItem = MeasureDataHelper.INSTANCE.loadMeasureDataItem(measureDataId);
        LinearLayout ll_measure_zone_data_list_root = contentView.findViewById(R.id.ll_measure_zone_data_list_root);
        // Clears whatever the layout already holds, so only the zone views added below remain.
        ll_measure_zone_data_list_root.removeAllViews();
        List<ZoneDisplayItem> zoneDisplayItems = measureDataItem.getZoneDisplayItemList();
        for (int i = 0; i < zoneDisplayItems.size(); i++) {
            ZoneDisplayItem zoneDisplayItem = zoneDisplayItems.get(i);
            // A zone without a local result gets no view and adds no fields to the chain.
            if (zoneDisplayItem.getLocalZoneResultDisplay() == null) {
                continue;
            }
            // The index passed is the position in the full list, so skipped zones leave gaps.
            ZoneResultDisplayView zoneResultDisplayView = new ZoneResultDisplayView(getContext(), i, null, zoneDisplayItem.getLocalZoneResultDisplay(), true);
            zoneResultDisplayView.hideRecordText();
            ll_measure_zone_data_list_root.addView(zoneResultDisplayView);

            zoneResultViews.add(zoneResultDisplayView);
        }

        // The first subscription is made here; onResume then finds it live and does not subscribe
        // again.
        subscribeEditTextClicks();

        return alertDialog;
    }

    /**
     * Adds photos returned for request code 102 and replaces the list for request code 126; other
     * codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    CameraHelper instance = CameraHelper.INSTANCE;
                    CameraResult cameraResult = instance.getCameraResult(data);
                    if (cameraResult != null) {
                        // An album result that has photos is expanded into several entries; any
                        // other result is turned into one photo.
                        if (cameraResult.isAppAlbum() && !ListUtil.isEmpty(cameraResult.getPhotoInfoList())) {
                            List<PhotoInfo> photoInfoList = instance.buildPhotoInfoList(getActivity(), cameraResult, photoDirPath);
                            for (PhotoInfo photoInfo : photoInfoList) {
                                photoAdapter.addPhoto(photoInfo);
                            }
                        } else {
                            PhotoInfo photoInfo = instance.processCameraResult(getActivity(), cameraResult, photoDirPath);
                            photoAdapter.addPhoto(photoInfo);
                        }
                    }
                }
                break;
            case 126:
                // Only result code 12 with a non-null list replaces the adapter's photos;
                // otherwise the current list stays.
                if (resultCode == 12) {
                    ArrayList<PhotoInfo> photoInfoList = MediaAdapter.Companion.getMediaInfoListFromIntent(data);
                    if (photoInfoList != null) {
                        photoAdapter.replaceData(photoInfoList);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so its LiveData delivers only while the fragment is at least
        // started.
        bluetoothViewModel = ViewModelProviders.of(this).get(BluetoothInputViewModel.class);
        bluetoothViewModel.getInputLiveData()
                          .observe(this, new Observer<String>() {
                              @Override
                              public void onChanged(final String s) {
                                  // When the active field already has text and its next field is
                                  // missing or under another parent, a field inside a RecyclerView
                                  // clicks the tagged edit text that MeasureItemUtils finds for
                                  // it.
                                  if (currentEditText != null && !TextUtils.isEmpty(currentEditText.getText())) {
                                      View next = currentEditText.getNextFocusView();
                                      if (next == null || !currentEditText.getParent()
                                                                          .equals(next.getParent())) {
                                          if (currentEditText.getParent() instanceof RecyclerView) {
                                              View view = MeasureItemUtils.findTaggedEditText(currentEditText);
                                              if (view != null) {
                                                  view.performClick();
                                              }
                                          }

                                      }
                                  }

                                  if (currentEditText != null) {
                                      // Posted to the field's queue, so the value is set after the
                                      // current callback; currentEditText is read again when the
                                      // runnable runs.
                                      currentEditText.post(new Runnable() {
                                          @Override
                                          public void run() {
                                              currentEditText.setText(s);
                                              // The cursor goes to the end of the new value, so
                                              // "3.2" leaves it at 3.
                                              currentEditText.setSelection(s.length());
                                              View next = currentEditText.getNextFocusView();
                                              // With a next field, focus moves on when both share
                                              // a parent or the parent is not a RecyclerView;
                                              // under a RecyclerView it moves only if no tagged
                                              // edit text is found. The last field keeps focus.
                                              if (next != null) {
                                                  if (currentEditText.getParent()
                                                                     .equals(next.getParent())) {
                                                      currentEditText = currentEditText.focusNextView();
                                                  } else if (currentEditText.getParent() instanceof RecyclerView) {
                                                      if (MeasureItemUtils.findTaggedEditText(currentEditText) == null) {
                                                          currentEditText = currentEditText.focusNextView();
                                                      }
                                                  } else {
                                                      currentEditText = currentEditText.focusNextView();
                                                  }
                                              }
                                          }
                                      });
                                  }
                              }
                          });
    }

    /**
     * Reverses onResume: clicks stop opening the keyboard, the keyboard closes, Bluetooth
     * notification stops and the shared state is cleared.
     */
    @Override
    public void onPause() {
        super.onPause();

        unsubscribeEditTextClicks();
        hideKeyboard();

        // 暂停蓝牙接收
        bluetoothViewModel.stopDeviceNotify();

        LorbeRoState.getInstance()
                        .setChecked(false);
    }

    /**
     * onRemeasureSubmit receives the trimmed description with one appended line per zone, plus the
     * adapter's photo list; onResume is called at the start of every fragment resume.
     */
    public interface RemeasureResultListener {

        void onRemeasureSubmit(String desc, List<PhotoInfo> photos);

        void onResume();
    }
}
