/*
 * Lets the user pick one area by drilling through a breadcrumb-driven area filter, and returns the
 * chosen id to the caller. The area and task ids come in as intent extras. They are resolved
 * before the views are built and then passed into a background load of the filter items. The
 * breadcrumb bar and the filter view are kept in step both ways: a new level adds a crumb, and
 * removing crumbs moves the filter back. Picking an item ends the activity at once with RESULT_OK.
 */
package cn.nordalix.building.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.building.R;
import cn.nordalix.building.widget.filter.AreaCrumbMultiChoiceView;
import cn.nordalix.widget.crumbview.BreadCrumbView;
import cn.nordalix.widget.filter.BaseCrumbMultiChoiceFilterView;

import app.base3.TitleActivity;
import app.base2.DefaultValues;
import widget.dialog.LoadingDialogManager;
import app.building.helper.BuildingTaskServiceHelper;
import app.building.helper.UserSettingCache;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Marked deprecated, but it still works as a single-choice area picker started for a result.
 */
@Deprecated
public class AreaListActivity extends TitleActivity {

    /**
     * Starting area for the filter. It is null once initView has mapped the invalid sentinel away,
     * meaning no starting area.
     */
    private Long areaId;
    private Long currentUserId;
    /**
     * Stays null when no TASK_ID extra was given. It is passed to loadAreaItems as is.
     */
    private BuildingTask task;
    private BreadCrumbView breadCrumbView;
    private AreaCrumbMultiChoiceView areaCrumbFilterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.building_activity_bread_crumb_list);
        loadIntentData();
        initView();
    }

    private void loadIntentData() {
        // Missing extras come back as DefaultValues.LONG_INVALID_NUMBER. initView later turns that
        // sentinel into null for areaId.
        areaId = getIntent().getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER);
        Long taskId = getIntent().getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER);
        // The primitive result is boxed so it can be compared with equals against the boxed
        // sentinel. The task is looked up only for a real id.
        if (!Long.valueOf(DefaultValues.LONG_INVALID_NUMBER).equals(taskId)) {
            task = BuildingTaskServiceHelper.getInstance().getTask(taskId);
        }
        // Takes the saved project id from the cache, although the field is named currentUserId.
        // The value is then handed to loadAreaItems.
        currentUserId = UserSettingCache.getInstance().getSavedProjectId();
    }

    private void initView() {

        setTitleRes(R.string.area);

        // Must run after loadIntentData, so that loadAreaItems receives null rather than the
        // sentinel.
        if (Long.valueOf(DefaultValues.LONG_INVALID_NUMBER).equals(areaId)) {
            areaId = null;
        }
        breadCrumbView = findViewById(R.id.crumb_view);
        // The root crumb for all areas is always the first entry, before any drill-down adds more.
        breadCrumbView.addCrumb(getString(R.string.building_all_area2));
        breadCrumbView.setStakeChangeListener(new BreadCrumbView.StakeChangeListener() {
            @Override
            public void onItemsChanged() {
            }

            @Override
            public void onItemsRemoved(int from, int amount) {
                // When the user taps an earlier crumb, the bar removes `amount` trailing crumbs.
                // The filter steps back the same number of levels, so both stay at the same depth.
                areaCrumbFilterView.navigateBack(amount);
            }
        });

        areaCrumbFilterView = findViewById(R.id.area_crumb_filter_view);

        LoadingDialogManager.getInstance().showLoading(this);

        // Load the areas in the background, then update the view on the main thread
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter)  {
                // Runs on an io thread via subscribeOn, so the area query does not block the UI.
                areaCrumbFilterView.loadAreaItems(currentUserId, task, areaId);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        // Runs on the main thread once loading completes. The loading dialog shown
                        // above is dismissed only here.
                        areaCrumbFilterView.clearItems();
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });

        areaCrumbFilterView.setItemListener(new BaseCrumbMultiChoiceFilterView.ItemSelectionListener() {
            @Override
            public void onItemSelected(Object value) {
                selectArea((Long) value);
            }

            @Override
            public void onTitleChanged(String title) {
                // Each drill-down level reported by the filter becomes a new crumb. That keeps the
                // crumb count in line with onItemsRemoved.
                breadCrumbView.addCrumb(title);
            }

            public void selectArea(Long id) {
                finishWithResult(id);
            }
        });
    }

    /**
     * Puts the id under AREA_ID as a boxed Long, sets RESULT_OK and closes the activity.
     */
    public void finishWithResult(Long v) {
        Intent intent = new Intent();
        intent.putExtra("AREA_ID", v);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }
}
