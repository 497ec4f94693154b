/*
 * Drives the area-check screen: a zoomable floor plan of pinned regions, a thumbnail navigator,
 * and an editable list of measurement zones for the selected region. onCreateView builds
 * everything once, and the plan's load-success handler starts the first reloadRegions, which loads
 * region pins off the main thread and passes them to the plan view. Tapping a pin goes through
 * showRegion, then PlanRegionLoader, PlanAnimationListener and loadRegionZones, which fills the
 * adapter. Input comes from the custom keyboard or Bluetooth LiveData, and all paths share the
 * region, tabIndex and focusedEditText fields. Presenter callbacks add zones, prompt for
 * categories and save results.
 */
package cn.nordalix.measure.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.bizbase.util.RxBus;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.BatchFillZoneResultService;
import cn.nordalix.measure.biz.manager.CategoryManager;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.biz.manager.LorbeRoManager;
import cn.nordalix.measure.biz.manager.MeasureZoneManager;
import cn.nordalix.measure.biz.manager.RegionManager;
import cn.nordalix.measure.biz.manager.SquadManager;
import cn.nordalix.measure.biz.manager.ZoneDataManager;
import cn.nordalix.measure.biz.vm.BluetoothInputViewModel;
import cn.nordalix.measure.domain.measure.MeasureDataItem;
import cn.nordalix.measure.domain.region.RegionFilterCondition;
import cn.nordalix.measure.domain.rxbus.EditTextClickEvent;
import cn.nordalix.measure.domain.rxbus.ZoneItemRemoveEvent;
import cn.nordalix.measure.ui.activity.biz.IssueListActivity;
import cn.nordalix.measure.ui.activity.biz.PlanLayerActivity;
import cn.nordalix.measure.widget.InputControlEditText;
import cn.nordalix.measure.widget.PlanView;
import cn.nordalix.measure.widget.filter.MeasureFilterView;
import cn.nordalix.measure.widget.filter.RegionFilterView;
import cn.nordalix.measure.widget.region.RegionFunctionControlBar;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.util.common.ImageUtils;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseFragment;
import cn.nordalix.widget.planview.BasePlanView;
import cn.nordalix.publicui.util.BlePrinterHelper;

import app.measure.MeasureZoneCallback;
import app.measure.MeasureZonePresenter;
import app.measure.binding.MeasureActivityBaseBinding;
import app.measure2.MeasureItemUtils;
import app.constant.CommonConstant;
import app.name.UserSession;
import app.base3.TitleActivity;
import measure.adapter.MeasureDataAdapter;
import lorbero.MeasureUploader;
import house.sync.MeasureSelectRouter;
import widget.dialog.LoadingDialogManager;
import logging.Logger;
import util.DensityUtils;
import util.ViewIdGenerator;
import com.alibaba.android.arouter.launcher.ARouter;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tab 0 shows pins and zone editing; tab 1 opens issue lists. Only users for whom
 * LorbeRoState.isTypeOne() holds get both tabs; everyone else is fixed on tab 1.
 */
public class AreaCheckFragment extends BaseFragment implements MeasureZoneCallback, BaseFragment.BackPressedListener {

    /**
     * Inflated once in onCreateView and kept for the fragment's life, so later onCreateView calls
     * return the same root view.
     */
    private MeasureActivityBaseBinding binding;
    private Area area;
    /**
     * Loaded from the TASK_ID argument; most queries and uploads in this class read its id or
     * project id.
     */
    private LorbeRo task;
    /**
     * Null when no filter id was passed in; the noneId sentinel from the arguments is turned into
     * null in onCreateView.
     */
    private Long taskFilterId;

    private MeasureDataAdapter adapter;
    /**
     * The region now shown in the zone editor, or null when none is selected; showRegion is the
     * only method that assigns it.
     */
    private MeasureRegion region;
    private Disposable zoneRemoveDisposable;
    private Disposable editTextClickDisposable;
    private LinearLayoutManager layoutManager;
    private MeasureZonePresenter presenter;
    private Context context;
    private MeasureFilterView measureFilterView;
    private RegionFilterView regionFilterView;
    /**
     * Set in onLoadStart and read in onLoadSucceeded, only to log how long the plan image took to
     * load.
     */
    private long planLoadStartTime;
    /**
     * Copied from the plan view after it loads and used to clamp the zoom buttons.
     */
    private float maxScale;
    private float minScale;
    /**
     * Thumbnail pixels per source-image pixel, set by updatePlanThumbnail; it converts source
     * coordinates to thumbnail coordinates and back.
     */
    private float imageScale;
    /**
     * The edit text that receives keyboard and Bluetooth input; null when not in input mode.
     */
    private InputControlEditText focusedEditText;
    private BluetoothInputViewModel bluetoothInputViewModel;
    /**
     * The thumbnail is 30% of the plan view's width.
     */
    private final float planWidthRatio = 0.3F;
    /**
     * Chooses the pin type passed to refreshPinStates, which filter condition applies, and what a
     * pin tap does.
     */
    private int tabIndex = 0;
    private String planFilePath;
    /**
     * Category of the last field typed into; selectRegion passes it on so the same category is
     * focused in the next region.
     */
    private String lastCategoryKey;
    private boolean inputMode;
    /**
     * Set when the user picks "don't ask again" in the unmeasured-category prompt. The flag for
     * existing regions and the flag for new regions are separate.
     */
    private boolean existRegionAnswered;
    private boolean newRegionAnswered;
    /**
     * May be null (no argument) or empty; both count as "no categories selected" through
     * ListUtil.isEmpty.
     */
    private ArrayList<String> selectedCategoryKeys = null;
    private RegionFilterCondition measureFilterCondition = new RegionFilterCondition();
    private RegionFilterCondition regionFilterCondition = new RegionFilterCondition();
    /**
     * These service lookups run at field initialization, when the fragment object is constructed.
     */
    AreaBaseService areaService = (AreaBaseService) ARouter.getInstance().navigation(AreaBaseService.class);
    FileResourceService fileResourceService = (FileResourceService) ARouter.getInstance().navigation(FileResourceService.class);
    BatchFillZoneResultService batchFillZoneResultService = (BatchFillZoneResultService) ARouter.getInstance().navigation(BatchFillZoneResultService.class);

    /**
     * Shows the share of pins with pin_state 2 among pins whose state is not 0, on tab 0 only. For
     * example, states 0, 1, 2, 2 give 2 of 3, so the label shows 66.67% (at most two fraction
     * digits). With no nonzero pins the label is hidden, which also avoids dividing by zero.
     */
    private void refreshFinishedPercent() {
        if (tabIndex != 0) {
            binding.finishedCheckPercent.setVisibility(View.INVISIBLE);
            return;
        }
        int normalCount = 0;
        int checkMarkCount = 0;
        List<MeasureRegion> regionList = binding.planView.getAreaRegionList();
        for (MeasureRegion areaTask : regionList) {
            if (!areaTask.getPin_state().equals(0)) {
                normalCount++;
            }
            if (areaTask.getPin_state().equals(2)) {
                checkMarkCount++;
            }
        }
        if (normalCount <= 0) {
            binding.finishedCheckPercent.setVisibility(View.INVISIBLE);
        } else {
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMaximumFractionDigits(2);
            double percentage = (double) checkMarkCount / normalCount;
            String result = percentFormat.format(percentage);
            binding.finishedCheckPercent.setText(getString(R.string.measure_hint_finished_check) + result);
            binding.finishedCheckPercent.setVisibility(View.VISIBLE);
        }
    }

    private void reloadRegions() {
        loadRegions(null, null);
    }

    /**
     * Reloads all pins for the area and, if regionUuid is not empty, opens that region afterwards
     * with categoryKey focused. The type is 1 on tab 0 and 2 otherwise. The filter condition is
     * read on the main thread before the chain starts, so the worker thread uses a fixed snapshot.
     */
    private void loadRegions(final String regionUuid, final String categoryKey) {
        LoadingDialogManager.getInstance().showLoading(requireContext());
        final long startTime = System.currentTimeMillis();
        Logger.debug("Region Loading");
        final int type = tabIndex == 0 ? 1 : 2;
        final RegionFilterCondition condition = getCurrentFilterCondition();
        // Query, pin-state refresh and both filters run on a new thread; only the view updates run
        // on the main thread.
        Single.create((SingleOnSubscribe<List<MeasureRegion>>) e -> {
            List<MeasureRegion> regions = RegionManager.getInstance().queryByAreaId(area.getId());
            e.onSuccess(regions);
        }).subscribeOn(Schedulers.newThread())
                .map(regions -> RegionManager.getInstance().refreshPinStates(regions, task.getId(), taskFilterId, area.getId(), condition, type))
                .map(regions -> {
                    List<MeasureRegion> statusPinList = RegionManager.getInstance().filterByStatus(regions, condition);
                    List<MeasureRegion> differentPins = RegionManager.getInstance().filterDifferentResult(statusPinList, task.getId(), taskFilterId, condition);
                    return differentPins;
                })
                .observeOn(
                        AndroidSchedulers.mainThread()
                )
                .subscribe(
                        regions -> {
                            // The region is opened only after setRegions, so the plan already
                            // holds the fresh pins when it is selected and centered.
                            binding.planView.setRegions(regions);
                            refreshFinishedPercent();

                            Logger.debug("debug:Region pin load time:" + (System.currentTimeMillis() - startTime) + "ms size:" + regions.size());
                            LoadingDialogManager.getInstance().dismiss();
                            if (!TextUtils.isEmpty(regionUuid)) {
                                MeasureRegion region = RegionManager.getInstance().loadRegion(regionUuid);
                                showRegion(region, categoryKey);
                            }
                        },
                        throwable -> {
                            // On error the pins are left as they were and only the loading dialog
                            // is closed.
                            throwable.printStackTrace();
                            LoadingDialogManager.getInstance().dismiss();
                        }
                );
    }

    /**
     * Loads the zone items of the current region for the task on an io thread, drops those that
     * fail the current filter, then fills the adapter. categoryKey picks the field to focus, and
     * runnable runs after the list is set. It does nothing when no region is selected.
     */
    private void loadRegionZones(String categoryKey, Runnable runnable) {
        if (region == null) {
            return;
        }
        LoadingDialogManager.getInstance().showLoading(requireContext());
        Single.create((SingleOnSubscribe<List<MeasureDataItem>>) e -> {
            List<MeasureDataItem> zones = ZoneDataManager.getInstance()
                    .getZoneDataItems(task.getId(), region.getUuid());

            RegionFilterCondition condition = getCurrentFilterCondition();
            // Removes through the iterator so the list can shrink while it is walked; a null
            // condition is passed straight to matchesFilter.
            for (Iterator<MeasureDataItem> it = zones.iterator(); it.hasNext(); ) {
                MeasureDataItem dataItem = it.next();
                if (!ZoneDataManager.getInstance().matchesFilter(dataItem, condition)) {
                    it.remove();
                }
            }
            e.onSuccess(zones);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<List<MeasureDataItem>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<MeasureDataItem> measureDataItemList) {
                        adapter.setList(measureDataItemList);

                        // Releases the lock that clearEditTextFocus set while the selection was
                        // changing.
                        LorbeRoState.getInstance().setLocked(false);

                        focusEditTextByCategory(categoryKey);
                        if (runnable != null) {
                            runnable.run();
                        }
                        LoadingDialogManager.getInstance().dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }

    /**
     * Posted with a zero delay so it runs on a later main-looper pass than the adapter update, not
     * in the same call. It focuses the edit text whose category key matches, or the first one if
     * none matches. It then clicks it, which can put the screen into input mode.
     */
    private void focusEditTextByCategory(final String categoryKey) {
        if (TextUtils.isEmpty(categoryKey)) {
            return;
        }
        binding.measureZoneList.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<InputControlEditText> editTexts = adapter.getEditTextList();
                if (!ListUtil.isEmpty(editTexts)) {
                    InputControlEditText editText = editTexts.get(0);
                    if (!TextUtils.isEmpty(categoryKey)) {
                        for (InputControlEditText et : editTexts) {
                            if (categoryKey.equals(et.getCategoryKey())) {
                                editText = et;
                                break;
                            }
                        }
                    }
                    editText.requestFocus();
                    editText.performClick();
                }
            }
        }, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The batch-fill button is shown only when three things hold: the project is set to auto-fill
     * by floor, at least one category is selected, and the caller is in result mode.
     */
    private void updateBatchFillVisibility(boolean isResultMode) {
        if (!batchFillZoneResultService.isAutoFillByFloor(task.getProject_id())) {
            binding.functionBar.setBatchFillZoneResultVisible(false);
            return;
        }
        if (ListUtil.isEmpty(selectedCategoryKeys)) {
            binding.functionBar.setBatchFillZoneResultVisible(false);
            return;
        }
        binding.functionBar.setBatchFillZoneResultVisible(isResultMode);
    }

    private void setSelectCategoryVisible(boolean isResultMode) {
        binding.functionBar.getSelectMeasureCategoryLayout().setVisibility(isResultMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Batch fill needs two confirmations: this hint dialog, then showBatchFillConfirmDialog, and
     * only that dialog's OK runs doBatchFill.
     */
    private void showBatchFillHintDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.measure_layout_dialog_batch_fill_hint, null);
        builder.setView(view);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> showBatchFillConfirmDialog()).setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void showBatchFillConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.measure_batch_fill_second_dialog_title);
        builder.setMessage(R.string.measure_batch_fill_second_dialog_message);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> doBatchFill());
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Fills zone results for the whole area on an io thread, using the current filter, then
     * reloads pins so their states show the new results. The non-cancelable loading dialog blocks
     * the screen while it runs.
     */
    private void doBatchFill() {
        LoadingDialogManager.getInstance().showLoadingResource(requireContext(), R.string.operating, false);
        Completable.create(e -> {
            batchFillZoneResultService.fillZoneResults(task.getId(), taskFilterId, area.getId(), getCurrentFilterCondition());
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        ToastUtils.showToast(requireContext(), R.string.do_successfully);
                        reloadRegions();
                        LoadingDialogManager.getInstance().dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToast(requireContext(), R.string.do_unsuccessfully);
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }

    /**
     * Sizes the thumbnail from the plan view's size and the source image's size. For example, a
     * 1000 px wide view gives a 300 px thumbnail; a 6000×4000 source then gives imageScale 0.05
     * and a height of 200. The bitmap is decoded down to that size from planFilePath.
     */
    private void updatePlanThumbnail() {
        int origWidth = binding.planView.getSWidth();
        int origHeight = binding.planView.getSHeight();
        int width = (int) (binding.planView.getWidth() * planWidthRatio);
        imageScale = (float) width / (float) origWidth;
        int height = (int) (imageScale * origHeight);

        ViewIdGenerator.setWidth(binding.navigateImage, width);
        ViewIdGenerator.setHeight(binding.navigateImage, height);
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(planFilePath, width, height);
        binding.navigateImage.setImageBitmap(bitmap);
    }

    /**
     * Each click on a zone's edit text arrives as an RxBus event and puts the screen into input
     * mode on that field.
     */
    private void subscribeEditTextClicks() {
        editTextClickDisposable = RxBus.getInstance()
                .observe(EditTextClickEvent.class)
                .subscribe(new Consumer<EditTextClickEvent>() {
                    @Override
                    public void accept(EditTextClickEvent event) {
                        InputControlEditText editText = (InputControlEditText) event.getView();
                        enterInputMode(editText);
                    }
                });
    }

    /**
     * A zone removed from the list triggers a full reload of the region's zones with no field
     * focused.
     */
    private void subscribeZoneRemovals() {
        zoneRemoveDisposable = RxBus.getInstance()
                .observe(ZoneItemRemoveEvent.class)
                .subscribe(new Consumer<ZoneItemRemoveEvent>() {
                    @Override
                    public void accept(ZoneItemRemoveEvent event) {
                        loadRegionZones(null, null);
                    }
                });
    }

    /**
     * Sets the LorbeRoState lock before clearing focus, but only when the focused view is an
     * InputControlEditText; loadRegionZones clears the lock again.
     */
    private void clearEditTextFocus() {
        View view = getActivity().getCurrentFocus();
        if (view != null && view instanceof InputControlEditText) {
            LorbeRoState.getInstance().setLocked(true);
            view.clearFocus();
        }
    }

    /**
     * Both dispose helpers can be called repeatedly or before any subscription exists.
     */
    private void disposeEditTextSubscription() {
        if (editTextClickDisposable != null && !editTextClickDisposable.isDisposed()) {
            editTextClickDisposable.dispose();
        }
    }

    private void disposeZoneRemovalSubscription() {
        if (zoneRemoveDisposable != null && !zoneRemoveDisposable.isDisposed()) {
            zoneRemoveDisposable.dispose();
        }
    }

    /**
     * Stores the keys and shows the matching category names in the function bar, joined by the
     * separator literal. Null or empty keys show an empty label.
     */
    private void setSelectedCategories(ArrayList<String> categoryKeys) {
        this.selectedCategoryKeys = categoryKeys;
        if (ListUtil.isEmpty(this.selectedCategoryKeys)) {

            binding.functionBar.setSelectMeasureCategoryResult("");
        } else {
            List<Category> categories =
                    CategoryManager.getInstance().findByPaths(this.selectedCategoryKeys);
            List<String> requiredCategoryNames = new ArrayList<>();
            for (Category category : categories) {
                requiredCategoryNames.add(category.getName());
            }
            binding.functionBar.setSelectMeasureCategoryResult(TextUtils.join("、", requiredCategoryNames));
        }
    }

    /**
     * Shows the custom keyboard in place of the function bar, collapses the host's action bar when
     * it is a TitleActivity, and links the adapter's edit texts.
     */
    private void enterInputMode(InputControlEditText editText) {
        inputMode = true;
        focusedEditText = editText;
        binding.customKeyboardRoot.setVisibility(View.VISIBLE);
        binding.functionBar.setVisibility(View.GONE);
        if (hostActivity instanceof TitleActivity) {
            ((TitleActivity) hostActivity).collapseActionBar();
        }
        adapter.linkEditTexts();
    }

    /**
     * Null taskFilterId and null categoryKeys are left out of the bundle. onCreateView reads a
     * missing filter id back as CommonConstant.noneId, and missing keys as null.
     */
    public static Fragment newInstance(long taskId, Long taskFilterId, long areaId, @Nullable ArrayList<String> categoryKeys) {
        Fragment fragment = new AreaCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("TASK_ID", taskId);
        if (taskFilterId != null) {
            bundle.putLong("TASK_FILTER_ID", taskFilterId);
        }
        bundle.putLong("AREA_ID", areaId);
        if (categoryKeys != null) {
            bundle.putStringArrayList("CATEGORY_KEY_ARRAY_LIST", categoryKeys);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public ArrayList<String> getSelectedCategoryKeys() {
        return selectedCategoryKeys;
    }

    /**
     * Draws the visible part of the plan as a rectangle on the thumbnail. It shifts the view
     * rectangle so center lands in the middle, maps three corners to source coordinates, and
     * scales them by imageScale. For example, a 1000×800 view whose center maps to (520, 400) gets
     * translateX -20, so it covers view x from -20 to 980. The half sizes use integer division.
     */
    private void updateZoomPreview(PointF center) {
        PointF viewPoint = binding.planView.sourceToViewCoord(center);
        float translateX = binding.planView.getWidth() / 2 - viewPoint.x;
        float translateY = binding.planView.getHeight() / 2 - viewPoint.y;

        float width = binding.planView.getWidth() + translateX;
        float height = binding.planView.getHeight() + translateY;
        PointF topLeft = binding.planView.viewToSourceCoord(translateX, translateY);
        PointF topLeftImage = binding.planView.viewToSourceCoord(width, translateY);
        PointF bottomLeftImage = binding.planView.viewToSourceCoord(translateX, height);
        binding.navigateImage.setVisibleRect(
                topLeft.x * imageScale,
                topLeft.y * imageScale,
                topLeftImage.x * imageScale,
                bottomLeftImage.y * imageScale
        );
    }

    /**
     * Returns null for a tab whose filter view has not been created yet. measureFilterView is
     * built in setupFilterAndTabs, while regionFilterView is built only when the filter menu is
     * first opened on tab 1.
     */
    private RegionFilterCondition getCurrentFilterCondition() {
        if (tabIndex == 0) {
            if (measureFilterView == null)
                return null;
            return measureFilterView.getCurrentCondition();
        } else if (tabIndex == 1) {
            if (regionFilterView == null)
                return null;
            return regionFilterView.getCurrentCondition();
        }
        return null;
    }

    /**
     * Key events from the custom keyboard all go to handleKeyboardInput; the preview popup is off
     * and the system soft keyboard is kept hidden.
     */
    private void setupKeyboard() {
        Keyboard keyboard = new Keyboard(requireContext(), R.xml.layout_measure_input_keyboard);
        binding.keyboardView.setKeyboard(keyboard);
        binding.keyboardView.setEnabled(true);
        binding.keyboardView.setPreviewEnabled(false);
        binding.keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                handleKeyboardInput(primaryCode, keyCodes);
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
        // Hide softkeyboard
        Window window = getActivity().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Wires all views once: the measure filter, the tabs by role, plan listeners, the thumbnail
     * and zoom controls, the zone adapter, the function bar and the Bluetooth input observer.
     * bluetoothInputViewModel must be assigned before this runs. Loading the plan image here also
     * triggers the first region load, through onLoadSucceeded.
     */
    private void setupFilterAndTabs() {
        if (measureFilterView == null) {
            measureFilterView = new MeasureFilterView(context);
            measureFilterView.showMeasureFilter(getActivity(), task.getId(), measureFilterCondition);
            measureFilterView.setFilterViewChangeListener(changed -> {
                // Only a real change with a non-null condition is applied. The filter's category
                // keys become the selected categories, and the selection is cleared and pins
                // reloaded.
                if (!changed) {
                    return;
                }
                RegionFilterCondition condition = measureFilterView.getCurrentCondition();
                if (condition == null) {
                    return;
                }
                measureFilterCondition = condition;
                ArrayList<String> categoryKeys = new ArrayList<>();
                if (!ListUtil.isEmpty(measureFilterCondition.getCategoryKeyInPathList())) {
                    categoryKeys.addAll(measureFilterCondition.getCategoryKeyInPathList());
                }
                setSelectedCategories(categoryKeys);
                clearSelectionAndReload(changed);
            });
        }

        // A null task counts as id 0 when looking up the user's role types.
        LorbeRoState.getInstance().setTypes(SquadManager.getInstance().getRoleTypesJoined(task == null ? 0 : task.getId(), UserSession.getInstance().getUserId()));
        // Role type one gets both tabs and starts on tab 0; other roles hide the tab bar and are
        // fixed on tab 1.
        if (LorbeRoState.getInstance().isTypeOne()) {
            List<String> tabTitles = new ArrayList<>();
            tabTitles.add(getString(R.string.measure_measure));
            tabTitles.add(getString(R.string.measure_break_issue));
            for (int i = 0; i < tabTitles.size(); i++) {
                TabLayout.Tab tab = binding.modelTabLayout.newTab();
                tab.setCustomView(R.layout.layout_base_tab_view);
                TextView tabTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
                tabTitle.setText(tabTitles.get(i));
                tabTitle.setSelected(false);
                if (i == 0) {
                    tabTitle.setBackgroundResource(R.drawable.base_tab_selected_layout_bg);
                    tabTitle.getPaint().setFakeBoldText(true);
                    tabTitle.setSelected(true);
                }
                tab.view.setPadding(DensityUtils.dp2px(requireContext(), 2.0F),
                        DensityUtils.dp2px(requireContext(), 2.0F),
                        DensityUtils.dp2px(requireContext(), 2.0F),
                        DensityUtils.dp2px(requireContext(), 2.0F));
                binding.modelTabLayout.addTab(tab);
            }
            binding.measurePinHint.setVisibility(View.VISIBLE);
            binding.inputLayout.setVisibility(View.GONE);
            binding.finishedCheckPercent.setVisibility(View.VISIBLE);
            // selectedCategoryKeys is not yet read from the arguments at this point, so on first
            // setup this leaves the batch-fill button hidden.
            updateBatchFillVisibility(true);
            setSelectCategoryVisible(true);
            tabIndex = 0;
        } else {
            binding.measurePinHint.setVisibility(View.GONE);
            binding.inputLayout.setVisibility(View.VISIBLE);
            binding.tabLayoutRoot.setVisibility(View.GONE);
            setSelectCategoryVisible(false);
            tabIndex = 1;
        }

        binding.modelTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
                // tabIndex is set before reloadRegions so the reload uses the new tab's pin type
                // and filter.
                tabIndex = tab.getPosition();
                reloadRegions();
                clearRegion();
                updateButtons();
                if (tab.getPosition() == 0) {
                    binding.measurePinHint.setVisibility(View.VISIBLE);
                    binding.inputLayout.setVisibility(View.GONE);
                    binding.finishedCheckPercent.setVisibility(View.VISIBLE);
                    updateBatchFillVisibility(true);
                    setSelectCategoryVisible(true);
                } else {
                    binding.measurePinHint.setVisibility(View.GONE);
                    binding.inputLayout.setVisibility(View.VISIBLE);
                    binding.finishedCheckPercent.setVisibility(View.INVISIBLE);
                    updateBatchFillVisibility(false);
                    setSelectCategoryVisible(false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.planView.setLoadPlanListener(new BasePlanView.LoadPlanListener() {
            @Override
            public void onPlanFileNotFound() {
                // Both failure handlers only close the loading dialog; no pins are loaded without
                // a plan.
                Logger.error("onPlanFileNotFound");
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onLoadFailed() {
                Logger.error("onLoadError");
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onLoadStart() {
                planLoadStartTime = System.currentTimeMillis();
                LoadingDialogManager.getInstance().showLoading(context);
            }

            @Override
            public void onLoadSucceeded() {
                // Scale limits and the thumbnail depend on the loaded image, so they are set here
                // before pins are loaded. The loading dialog opened in onLoadStart is left for
                // reloadRegions to close.
                Logger.debug("debug:planview load time:" + (System.currentTimeMillis() - planLoadStartTime) + "ms");
                maxScale = binding.planView.getMaxScale();
                minScale = binding.planView.getMinScale();
                updatePlanThumbnail();
                reloadRegions();
            }
        });
        binding.planView.setPlanViewListener(new PlanView.PlanViewListener() {
            @Override
            public void onRegionSelected(MeasureRegion region) {
                // On tab 0 a pin opens the zone editor; on any other tab it opens the issue list
                // for that region.
                if (tabIndex == 0) {
                    selectRegion(region);
                } else {
                    IssueListActivity.launchWithRegion(context, area.getId(), region.getUuid());
                }
            }

            @Override
            public void onPointSelected(Point point) {
                // A new region is created only on tab 0, for role type one, in batch mode.
                // loadRegions is given its uuid so it is opened right after the pins reload.
                if (tabIndex == 0) {
                    if (LorbeRoState.getInstance().isTypeOne()) {
                        if (binding.functionBar.isBatchMode()) {
                            // Create a new region.
                            MeasureRegion region =
                                    RegionManager.getInstance().createRegion(point, area.getId(), task.getProject_id());
                            loadRegions(region.getUuid(), null);
                        }
                    }
                }
            }
        });

        binding.planView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                // The thumbnail is hidden when the scale is within 1e-8 of the minimum, treated as
                // fully zoomed out, and shown at any other scale.
                if (Math.abs(newScale - binding.planView.getMinScale()) < 0.00000001) {
                    binding.navigateImage.setVisibility(View.INVISIBLE);
                } else {
                    binding.navigateImage.setVisibility(View.VISIBLE);
                }
                binding.planView.updateAlpha();
                updateZoomPreview(binding.planView.getCenter());
            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
                updateZoomPreview(newCenter);
            }
        });

        binding.planView.setAlphaEnabled(true);
        binding.planView.disablePointer();
        binding.planView.loadImage(planFilePath);

        binding.navigateImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Turns a thumbnail touch into source coordinates by dividing by imageScale. For
                // example, (15, 10) with imageScale 0.05 centers the plan on (300, 200).
                PointF sourceCenter = new PointF(event.getX() / imageScale, event.getY() / imageScale);
                binding.planView.animateCenter(sourceCenter).withDuration(1).start();
                return true;
            }
        });
        binding.zoomInImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!binding.planView.isReady()) {
                    return;
                }
                // Doubles the scale up to maxScale: 0.4 with a maximum of 0.6 becomes 0.6, not
                // 0.8. The zoom-out button halves it down to minScale in the same way.
                float scale = binding.planView.getScale();
                scale *= 2;

                if (scale > maxScale) {
                    scale = maxScale;
                }
                binding.planView.animateScale(scale).start();
            }
        });

        binding.zoomOutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!binding.planView.isReady()) {
                    return;
                }
                float scale = binding.planView.getScale();
                scale /= 2;
                if (scale < minScale) {
                    scale = minScale;
                }
                binding.planView.animateScale(scale).start();
            }
        });

        layoutManager = new LinearLayoutManager(requireContext());
        binding.measureZoneList.setLayoutManager(layoutManager);
        adapter = new MeasureDataAdapter(requireContext(), new ArrayList<>());
        binding.measureZoneList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                adapter.onChildClick(position, view);
            }
        });

        // Closing the card leaves input mode first, then deselects the region; the deselection
        // also uploads the task in showRegion.
        binding.closeInputCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMode) {
                    exitInputMode();
                }
                clearRegion();
            }
        });
        binding.functionBar.setOnButtonClickListener(new RegionFunctionControlBar.OnButtonClickListener() {
            @Override
            public void onSubmitClick() {
                showDeleteRegionDialog();
            }

            @Override
            public void onSelectCategoryClick() {
                MeasureSelectRouter.INSTANCE.openMultiCategory(getActivity(), true, false, true, selectedCategoryKeys,
                        task.getId(),
                        requireContext().getString(R.string.measure_select_measure_category));
            }

            @Override
            public void onConfirmClick() {
                // Without a selected region the issue list opens for the whole area.
                if (region == null) {
                    IssueListActivity.launch(context, area.getId());
                } else {
                    IssueListActivity.launchWithRegion(context, area.getId(), region.getUuid());
                }
            }

            @Override
            public void onCancelClick() {
                openPlanLayer();
            }

            @Override
            public void onEditClick() {
                openTaskDetail();
            }

            @Override
            public void onFillZoneResultClick() {
                showBatchFillHintDialog();
            }
        });
        updateButtons();

        // Writes each Bluetooth value into focusedEditText and moves focus on. If the field
        // already has text and its next focus is outside its own row inside the RecyclerView, the
        // tagged edit text found by MeasureItemUtils is clicked first.
        bluetoothInputViewModel.getInputLiveData().observe(this, text -> {
            if (focusedEditText != null && !TextUtils.isEmpty(focusedEditText.getText())) {
                View nextEditText = focusedEditText.getNextFocusView();
                if (nextEditText != null && focusedEditText.getParent().equals(nextEditText.getParent())) {
                    // Do nothing
                } else if (focusedEditText.getParent() instanceof RecyclerView) {
                    View nextView = MeasureItemUtils.findTaggedEditText(focusedEditText);
                    if (nextView != null) {
                        nextView.performClick();
                    }
                }
            }

            if (focusedEditText != null) {
                // Posted so the write runs after any click made just above. The text is written,
                // the cursor moved to the end, and focus advanced. focusNextView is used within
                // the same parent, or outside a RecyclerView. Inside a RecyclerView it is used
                // only when MeasureItemUtils finds no tagged edit text.
                focusedEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        focusedEditText.setText(text);
                        focusedEditText.setSelection(text.length());

                        View nextEditText = focusedEditText.getNextFocusView();
                        if (nextEditText != null) {
                            if (focusedEditText.getParent().equals(nextEditText.getParent())) {
                                focusedEditText = focusedEditText.focusNextView();
                            } else if (focusedEditText.getParent() instanceof RecyclerView) {
                                View nextView = MeasureItemUtils.findTaggedEditText(focusedEditText);
                                if (nextView != null) {
                                    // Do nothing
                                } else {
                                    // Move to the next item manually.
                                    focusedEditText = focusedEditText.focusNextView();
                                }
                            } else {
                                focusedEditText = focusedEditText.focusNextView();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 判断当前所选区域是否待同步
     */
    private boolean isRegionPendingSync() {
        if (region == null) {
            return false;
        }
        return region.getSrc_type().equals(2) && !region.getSync_flag();
    }

    /**
     * Bluetooth input listening starts here and is stopped in onDestroyView.
     */
    @Override
    public void onResume() {
        super.onResume();
        bluetoothInputViewModel.beginAcceptDeviceNotify();
        updateFullscreenState();
    }

    /**
     * Fullscreen only while a BLE device is connected and the input card is visible; in every
     * other case fullscreen is turned off. onPause turns it off too.
     */
    private void updateFullscreenState() {
        if (BlePrinterHelper.INSTANCE.getConnectedDevice() != null) {
            if (binding.closeInputCard.getVisibility() == View.VISIBLE) {
                DensityUtils.setFullscreen(getActivity(), true);
            } else {
                DensityUtils.setFullscreen(getActivity(), false);
            }
            return;
        }
        DensityUtils.setFullscreen(getActivity(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        DensityUtils.setFullscreen(getActivity(), false);
    }

    /**
     * Handles key presses from the custom measure keyboard.
     *
     * @param primaryCode The primary key code that was pressed
     * @param keyCodes    The full array of key codes that could correspond to the pressed key
     *                    <p>
     *                    The method handles the following special keys:
     *                    - KEYCODE_CANCEL: Exits input mode
     *                    - KEYCODE_DELETE: Removes the character before cursor
     *                    - -104: Clears the entire input field
     *                    - -100: Moves focus to the previous input field
     *                    - -101: Moves focus to the next input field
     *                    - -99: Ignored
     *                    Any other code is inserted as a character at the cursor.
     */
    private void handleKeyboardInput(int primaryCode, int[] keyCodes) {
        // Records the category of the field being typed into before handling the key, so
        // selectRegion can focus that category in the next region.
        if (focusedEditText == null) {
            return;
        }
        lastCategoryKey = focusedEditText.getCategoryKey();
        adapter.linkEditTexts();

        Editable editable = focusedEditText.getText();
        int start = focusedEditText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            exitInputMode();
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {    // Delete key
            if (editable.length() > 0) {
                // Delete only acts when the cursor is past the first character; at position 0
                // nothing is removed.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
        } else if (primaryCode == -104) {    // Clear textedit content.
            if (editable.length() > 0) {
                editable.clear();
            }
        } else if (primaryCode == -100) {                   // Move to previous input field.
            // up
            InputControlEditText nextEdit = focusedEditText.focusPrevView();
            // Moving past either end returns null, and focusedEditText is then kept.
            if (nextEdit != null) {
                focusedEditText = nextEdit;
            }
        } else if (primaryCode == -101) {                   // Move to next input field.
            // down
            InputControlEditText nextEdit = focusedEditText.focusNextView();
            if (nextEdit != null) {
                focusedEditText = nextEdit;
            }
        } else if (primaryCode != -99) {
            // The key code is cast to a char and inserted at the cursor.
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    /**
     * On OK, deletes the selected region's zones and then the region, deselects it, and reloads
     * pins so its pin is gone.
     */
    private void showDeleteRegionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setMessage(R.string.measure_confirm_delete);
        builder.setPositiveButton(R.string.ok, (dialog, id) -> {
            MeasureZoneManager.getInstance().deleteZonesByFilter(region.getUuid());
            RegionManager.getInstance().deleteRegion(region.getUuid());
            clearRegion();
            ToastUtils.showToast(context, R.string.measure_delete_region_success);
            reloadRegions();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (dialog, id) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Deselects first so showRegion's null branch tidies up input state, then reloads pins with
     * the current filter; the flag is not read.
     */
    private void clearSelectionAndReload(boolean result) {
        clearRegion();
        reloadRegions();
    }

    /**
     * Puts new zones at the top of the list. For example, 3 items plus 2 new zones give 5, with
     * the new two first. A non-empty list is emptied and the merged list set on a later
     * main-looper pass; an empty list just gets the new items added.
     */
    @Override
    public void onZonesAdded(List<MeasureZone> zones) {
        List<MeasureDataItem> dataItemList = new ArrayList<>();
        for (MeasureZone zone : zones) {
            MeasureDataItem item = ZoneDataManager.getInstance()
                    .buildDataItem(zone, null, zone.getCategory(), null, false);
            dataItemList.add(item);
        }
        if (adapter.getItemCount() > 0) {
            List<MeasureDataItem> dataItems = new ArrayList<>();
            dataItems.addAll(adapter.getData());
            dataItems.addAll(0, dataItemList);

            // Clear the list first, then set the merged data in a later message.
            adapter.setList(null);

            binding.measureZoneList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.setList(dataItems);
                }
            }, 0);
        } else {
            adapter.addData(dataItemList);
        }
    }

    @Override
    public void onUnmeasuredCategories(boolean newRegion, Long taskId, MeasureRegion region, List<Category> zoneCategories) {
        // Once the user chose the "don't ask again" answer for this kind of region, the zones are
        // added at once with no dialog.
        boolean shouldPrompt = newRegion ? !newRegionAnswered : !existRegionAnswered;
        if (!shouldPrompt) {
            addZonesAndReload(task, region, zoneCategories);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        String message;
        String checkboxText;
        if (newRegion) {
            message = getString(R.string.measure_should_auto_add_measure_zone_to_new_region,
                    CategoryManager.getInstance().formatNames(zoneCategories));
            checkboxText = getString(R.string.measure_yes_and_no_more_hint_for_other_new_region);
        } else {
            message = getString(R.string.measure_should_auto_add_measure_zone_to_exist_region,
                    CategoryManager.getInstance().formatNames(zoneCategories));
            checkboxText = getString(R.string.measure_yes_and_no_more_hint_for_other_region);
        }
        builder.setMessage(message);
        // The positive button, labeled with the "yes, don't ask again" text, sets the matching
        // flag and adds the zones. The negative button, labeled "yes", adds them once. The neutral
        // "no" button does nothing.
        builder.setPositiveButton(checkboxText, (dialog, which) -> {
            if (newRegion) {
                newRegionAnswered = true;
            } else {
                existRegionAnswered = true;
            }
            addZonesAndReload(task, region, zoneCategories);
        });
        builder.setNeutralButton(R.string.no, null);
        builder.setNegativeButton(R.string.yes, (dialog, which) -> addZonesAndReload(task, region, zoneCategories));
        builder.show();
    }

    /**
     * Creates the zones and then reloads pins with the region's uuid. showRegion returns early
     * when that region is already the selected one.
     */
    private void addZonesAndReload(LorbeRo task, MeasureRegion region, List<Category> zoneCategories) {
        presenter.createZones(task, region, zoneCategories);
        loadRegions(region.getUuid(), null);
    }

    @Override
    public void onCheckResult(boolean finishPage) {
        // When the presenter reports that the page may close, the host activity finishes;
        // otherwise the adapter's current items are saved on an io thread.
        if (finishPage) {
            hostActivity.finish();
        } else {
            LoadingDialogManager.getInstance().showLoadingResource(requireContext(), R.string.measure_saving, false);

            Completable.create(emitter -> {
                presenter.saveZoneResults(adapter.getData());
                emitter.onComplete();
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onComplete() {
                            ToastUtils.showToast(context, R.string.save_success);
                            LoadingDialogManager.getInstance().dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            LoadingDialogManager.getInstance().dismiss();
                        }
                    });
        }
    }

    /**
     * 退出输入模式：隐藏自定义键盘并清理焦点
     */
    private void exitInputMode() {
        // Clears focus first, so the lock is set while the field is still focused, then drops the
        // keyboard and restores the function bar.
        clearEditTextFocus();
        inputMode = false;
        focusedEditText = null;
        binding.customKeyboardRoot.setVisibility(View.GONE);
        binding.functionBar.setVisibility(View.VISIBLE);
        if (hostActivity instanceof TitleActivity) {
            ((TitleActivity) hostActivity).hideSupportActionBar();
        }
    }

    /**
     * An empty lastCategoryKey is passed on as null, so no field is focused automatically.
     */
    private void selectRegion(MeasureRegion region) {
        String categoryKey = null;
        if (!TextUtils.isEmpty(lastCategoryKey)) {
            categoryKey = lastCategoryKey;
        }
        showRegion(region, categoryKey);
    }

    /**
     * Shows region in the editor, or clears the editor when region is null. Choosing the region
     * already shown returns early. When a different region was shown before, its selection is
     * cleared and pins reloaded.
     */
    private void showRegion(MeasureRegion region, String categoryKey) {

        clearEditTextFocus();

        MeasureRegion current = this.region;
        if (current != null && region != null && region.getUuid().equals(current.getUuid())) {
            // Same area, ignore.
            Logger.debug("描点没有改变");
            return;
        }
        this.region = region;
        updateButtons();

        if (current != null) {
            binding.planView.clearSelection();
            reloadRegions();
        }
        if (region == null) {
            binding.inputScroll.setVisibility(View.GONE);
            binding.customKeyboardRoot.setVisibility(View.GONE);
            binding.closeInputCard.setVisibility(View.GONE);
            updateBatchFillVisibility(tabIndex == 0);
            setSelectCategoryVisible(tabIndex == 0);
            binding.functionBar.setVisibility(View.VISIBLE);
            binding.filterBarRoot.setVisibility(View.VISIBLE);
            adapter.setList(new ArrayList<>());
            // With no region there is no list to edit, so both RxBus subscriptions are dropped and
            // the task's data is handed to MeasureUploader.
            disposeEditTextSubscription();
            disposeZoneRemovalSubscription();
            MeasureUploader.INSTANCE.uploadLorbeRo(task.getId());
        } else {
            // Edit-text clicks and zone removals are listened to only while a region is shown.
            // These subscriptions are disposed when the region is cleared and in onDestroyView.
            disposeEditTextSubscription();
            disposeZoneRemovalSubscription();
            subscribeEditTextClicks();
            subscribeZoneRemovals();
            binding.closeInputCard.setVisibility(View.VISIBLE);
            updateBatchFillVisibility(false);
            setSelectCategoryVisible(false);
            binding.inputScroll.setVisibility(View.VISIBLE);
            binding.filterBarRoot.setVisibility(View.GONE);
            // Posted so the layout changes above are applied before the plan centers on the
            // region.
            binding.inputScroll.postDelayed(new PlanRegionLoader(this, region, categoryKey), 0);
        }
        updateFullscreenState();
    }

    private void openTaskDetail() {
        MeasureSelectRouter.INSTANCE.openSingleCategory(getActivity(), true, task.getId(), true);
    }

    private void openPlanLayer() {
        // A blank drawing checksum means the area has no plan image, so the layer screen is not
        // opened.
        if (TextUtils.isEmpty(area.getDrawing_md5())) {
            ToastUtils.showToast(requireContext(), R.string.measure_no_plan_photo);
            return;
        }
        PlanLayerActivity.startByAreaId(requireContext(), area.getId());
    }

    /**
     * Goes through selectRegion, so a null region reaches showRegion and resets the editor.
     */
    private void clearRegion() {
        selectRegion(null);
    }

    private void updateTabStyle(TabLayout.Tab tabInfo, boolean selected) {
        View tab = tabInfo.getCustomView();
        if (tab != null) {
            TextView title = tab.findViewById(R.id.tv_tab_title);
            title.setBackgroundResource(selected ? R.drawable.base_tab_selected_layout_bg : android.R.color.transparent);
            title.setSelected(selected);
            title.getPaint().setFakeBoldText(selected);
        }
    }

    /**
     * Chooses the function-bar state. With no region: selecting on tab 0 for role type one,
     * results otherwise. With a region: fill state when it awaits sync, normal state otherwise.
     */
    private void updateButtons() {
        if (region == null) {

            if (tabIndex == 0 && LorbeRoState.getInstance().isTypeOne()) {
                binding.functionBar.showSelectingState();
            } else {
                binding.functionBar.showResultState();
            }
        } else if (isRegionPendingSync()) {

            binding.functionBar.showFillState();
        } else {

            binding.functionBar.showNormalState();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open filter popup, then deselects a region. Only with nothing open
        // does it ask the presenter to check completion and return false, letting the host handle
        // the back press.
        if (measureFilterView != null && measureFilterView.hideIfShowing()) return true;
        if (regionFilterView != null && regionFilterView.hideIfShowing()) return true;
        if (region != null) {
            clearRegion();
            return true;
        } else {
            presenter.areAllCompleted(adapter.getData());
            return false;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only while binding is null, so returning to this fragment reuses the existing
        // views and state.
        if (binding == null) {
            context = requireContext();
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.measure_fragment_area_check, null, false);
            BlePrinterHelper.INSTANCE.initBle(hostActivity.getApplication());
            taskFilterId = getArguments().getLong("TASK_FILTER_ID", CommonConstant.noneId);
            if (taskFilterId.equals(CommonConstant.noneId)) {
                taskFilterId = null;
            }
            this.task = LorbeRoManager.getInstance().getTask(getArguments().getLong("TASK_ID", 0));
            this.area = areaService.getArea(getArguments().getLong("AREA_ID", 0));
            this.planFilePath = fileResourceService.getFilePathByMd5(area.getDrawing_md5());
            presenter = new MeasureZonePresenter(this);
            // The ViewModel must exist before setupFilterAndTabs, which observes its LiveData.
            bluetoothInputViewModel = ViewModelProviders.of(this).get(BluetoothInputViewModel.class);
            setupFilterAndTabs();
            setupKeyboard();
            selectedCategoryKeys = getArguments().getStringArrayList("CATEGORY_KEY_ARRAY_LIST");
            setSelectedCategories(selectedCategoryKeys);
            // When categories were passed in, pins are reloaded again at once with the selection
            // cleared.
            if (!ListUtil.isEmpty(selectedCategoryKeys)) {
                clearSelectionAndReload(true);
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes what onResume and showRegion set up; the binding itself is kept for reuse.
        disposeZoneRemovalSubscription();
        disposeEditTextSubscription();
        bluetoothInputViewModel.stopDeviceNotify();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so data is not null in the cases below.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 129: {
                String categoryKey = data.getStringExtra("CATEGORY_KEY");
                Category category = CategoryManager.getInstance().loadCategory(categoryKey);

                // A category that already has zones for this region is refused with a toast naming
                // it; otherwise one zone is created.
                if (presenter.hasZones(task.getId(), region.getUuid(), category.getKey())) {
                    ToastUtils.showToast(context, getString(R.string.measure_hint_zone_exist_by_check_item, category.getName()));
                    return;
                }
                presenter.createZoneForCategory(task, region, category);
                break;
            }

            case 3: {
                String regionUuid = data.getStringExtra("REGION_UUID");
                String categoryKey = data.getStringExtra("CATEGORY_KEY");
                MeasureRegion region = RegionManager.getInstance().loadRegion(regionUuid);
                Category category = CategoryManager.getInstance().loadCategory(categoryKey);

                // Creates the zone, then reloads pins and reopens the returned region with the new
                // category's field focused.
                presenter.createZoneForCategory(task, region, category);
                loadRegions(regionUuid, categoryKey);
                break;
            }

            case 130: {
                ArrayList<String> categoryKeys = data.getStringArrayListExtra("CATEGORY_KEY_ARRAY_LIST");
                // The new multi-category choice also goes into the measure filter view, so both
                // show the same categories.
                setSelectedCategories(categoryKeys);
                if (measureFilterView != null) {
                    measureFilterView.setFilterData(categoryKeys);
                }
                clearSelectionAndReload(!ListUtil.isEmpty(categoryKeys));
                break;
            }

            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_filter) {
            // A fast repeat tap is consumed without opening anything.
            if (ClickFilter.isFastClick()) {
                return true;
            }
            if (tabIndex == 0) {
                if (DensityUtils.hasNavigationBar(hostActivity)) {
                    measureFilterView.setFilterViewHeight(DensityUtils.getAppContentRect(hostActivity));
                }
                measureFilterView.show();
            } else if (tabIndex == 1) {
                // The region filter is created the first time it is opened, and a change clears
                // the selection and reloads pins.
                if (regionFilterView == null) {
                    regionFilterView = new RegionFilterView(context);
                    regionFilterView.showRegionFilter(getActivity(), task.getId(), regionFilterCondition);
                    regionFilterView.setFilterViewChangeListener(changed -> {
                        if (!changed) {
                            return;
                        }
                        RegionFilterCondition condition = regionFilterView.getCurrentCondition();
                        if (condition == null) {
                            return;
                        }
                        regionFilterCondition = condition;
                        clearSelectionAndReload(changed);
                    });
                }
                if (DensityUtils.hasNavigationBar(hostActivity)) {
                    regionFilterView.setFilterViewHeight(DensityUtils.getAppContentRect(hostActivity));
                }
                regionFilterView.show();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The filter popups are removed from the window and dropped here, so a later onCreateView
        // builds the measure filter again.
        if (measureFilterView != null) {
            measureFilterView.removeFromWindow();
            measureFilterView = null;
        }
        if (regionFilterView != null) {
            regionFilterView.removeFromWindow();
            regionFilterView = null;
        }
    }

    /**
     * Runnable to center plan on the given region.
     */
    private static class PlanRegionLoader implements Runnable {
        /**
         * Static nested classes that link the steps of opening a region: PlanRegionLoader selects
         * and centers the pin, PlanAnimationListener loads the zones when the animation ends, and
         * RegionRefreshRunnable asks for addable categories. Each keeps a strong reference to the
         * previous step.
         */
        final AreaCheckFragment fragment;
        final MeasureRegion region;
        final String categoryKey;

        PlanRegionLoader(AreaCheckFragment fragment, MeasureRegion region, String categoryKey) {
            this.fragment = fragment;
            this.region = region;
            this.categoryKey = categoryKey;
        }

        @Override
        public void run() {
            fragment.binding.planView.selectRegion(region);
            fragment.binding.planView.centerOnRegion(region, true, new PlanAnimationListener(this));
        }
    }

    private static class PlanAnimationListener implements SubsamplingScaleImageView.OnAnimationEventListener {
        final PlanRegionLoader loader;

        PlanAnimationListener(PlanRegionLoader loader) {
            this.loader = loader;
        }

        /**
         * If the centering animation is interrupted, by the user or by a new animation, the empty
         * handlers below leave the zone list unloaded.
         */
        @Override
        public void onComplete() {
            loader.fragment.loadRegionZones(loader.categoryKey, new RegionRefreshRunnable(this));
        }

        @Override
        public void onInterruptedByUser() {
        }

        @Override
        public void onInterruptedByNewAnim() {
        }
    }

    private static class RegionRefreshRunnable implements Runnable {
        final PlanAnimationListener listener;

        RegionRefreshRunnable(PlanAnimationListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // Only with selected categories does the presenter check which of them can still be
            // added to the region.
            if (!ListUtil.isEmpty(listener.loader.fragment.selectedCategoryKeys)) {
                listener.loader.fragment.presenter.loadAddableCategories(listener.loader.fragment.task.getId(), listener.loader.fragment.taskFilterId, listener.loader.region.getUuid(), listener.loader.fragment.selectedCategoryKeys);
            }
        }
    }
}
