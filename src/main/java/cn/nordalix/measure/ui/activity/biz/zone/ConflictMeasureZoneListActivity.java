/*
 * Lists measure data rows that an async load fetches from ZoneDataManager, keeps them in step with
 * ZoneItemRemoveEvent messages from RxBus, and decides on back press whether to save before
 * leaving. The RxBus subscription opens in onCreate, after the adapter exists, and is disposed in
 * onDestroy. Back press hands the adapter's rows to the presenter, which is built with this
 * activity as its MeasureZoneCallback. In onCheckResult, a false flag saves those rows in the
 * background and then finishes, and a true flag finishes at once.
 */
package cn.nordalix.measure.ui.activity.biz.zone;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import measure.adapter.MeasureDataAdapter;
import base.activity.TouchActivity;
import cn.nordalix.bizbase.util.RxBus;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.ZoneDataManager;
import cn.nordalix.measure.domain.measure.MeasureDataItem;
import cn.nordalix.measure.domain.rxbus.ZoneItemRemoveEvent;
import cn.nordalix.util.common.ToastUtils;
import app.measure.MeasureZoneCallback;
import app.measure.MeasureZonePresenter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import widget.dialog.LoadingDialogManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ConflictMeasureZoneListActivity extends TouchActivity implements MeasureZoneCallback {

    private Context context;
    private RecyclerView recyclerView;
    /**
     * Holds the rows on screen. The bus handler edits them in place, and both back press and the
     * save task read them, so rows removed through events are also missing from what gets saved.
     */
    private MeasureDataAdapter adapter;
    private MeasureZonePresenter presenter;
    /**
     * Kept so onDestroy can dispose the bus subscription opened in onCreate.
     */
    private Disposable zoneItemRemoveSubscription;

    /**
     * Must run before initView, which sets the layout manager and the adapter on this view and
     * would otherwise hit a null field.
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_measure_zone_list);
    }

    private void initView() {
        setTitleText(getString(R.string.measure_upload_fail_zone_list));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; loadZoneList fills it when its background read finishes.
        adapter = new MeasureDataAdapter(ConflictMeasureZoneListActivity.this, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter shadows the field, so the field is reached
                // through the outer instance to forward the click and its position.
                ConflictMeasureZoneListActivity.this.adapter.onChildClick(position, view);
            }
        });

        loadZoneList();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConflictMeasureZoneListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.measure_activity_conflict_measure_zone_list);

        presenter = new MeasureZonePresenter(this);

        initRecyclerView();
        initView();

        // Subscribed after initView so the handler always finds an adapter to edit.
        subscribeZoneItemRemoveEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unsubscribeZoneItemRemoveEvent();
    }

    private void subscribeZoneItemRemoveEvent() {
        zoneItemRemoveSubscription = RxBus.getInstance()
                .observe(ZoneItemRemoveEvent.class)
                .subscribe(new Consumer<ZoneItemRemoveEvent>() {
                    @Override
                    public void accept(ZoneItemRemoveEvent event) {
                        // A null inside index removes the whole row. Otherwise one nested display
                        // item is removed, and the row goes only once its list is empty. Example:
                        // row 2 holds three items and index 0 is removed, so two remain and the
                        // row is redrawn. After two more removals its list is empty, row 2 is
                        // removed and later rows shift up one place.
                        if (event.getInsideZoneIndex() == null) {
                            adapter.removeAt(event.getMeasureDataListPos());
                        } else {
                            MeasureDataItem measureDataItem =
                                    (MeasureDataItem) adapter.getData().get(event.getMeasureDataListPos());
                            measureDataItem.getZoneDisplayItemList()
                                    .remove(event.getInsideZoneIndex().intValue());
                            if (((MeasureDataItem) adapter.getData().get(event.getMeasureDataListPos()))
                                    .getZoneDisplayItemList().isEmpty()) {
                                adapter.removeAt(event.getMeasureDataListPos());
                            } else {
                                adapter.notifyItemChanged(event.getMeasureDataListPos());
                            }
                        }
                    }
                });
    }

    private void unsubscribeZoneItemRemoveEvent() {
        // The field is null if the subscription was never made, and the disposed check avoids
        // disposing twice.
        if (zoneItemRemoveSubscription != null && !zoneItemRemoveSubscription.isDisposed()) {
            zoneItemRemoveSubscription.dispose();
        }
    }

    /**
     * Shows the loading dialog and reads all rows off the main thread. Back on the main thread it
     * replaces the adapter data and dismisses the dialog.
     */
    public void loadZoneList() {
        AsyncTask<Void, Void, List<MeasureDataItem>> asyncTask = new AsyncTask<Void, Void, List<MeasureDataItem>>() {

            @Override
            protected void onPreExecute() {
                LoadingDialogManager.getInstance().showLoading(ConflictMeasureZoneListActivity.this);
            }

            @Override
            protected List<MeasureDataItem> doInBackground(Void... params) {
                return ZoneDataManager.getInstance().getAllZoneDataItems();
            }

            @Override
            protected void onPostExecute(List<MeasureDataItem> zoneList) {
                adapter.setList(zoneList);
                LoadingDialogManager.getInstance().dismiss();
            }
        };
        asyncTask.execute();
    }


    /**
     * This screen does nothing with newly added zones.
     */
    @Override
    public void onZonesAdded(List newZones) {
    }

    @Override
    public void onUnmeasuredCategories(boolean all, Long parentRegionId, MeasureRegion parentZone, List zoneDisplayItems) {
    }

    /**
     * A false flag saves the adapter rows through the presenter on a background thread, then shows
     * a toast, dismisses the dialog and finishes. A true flag finishes without saving.
     */
    @Override
    public void onCheckResult(boolean hasMeasurementBenchmark) {
        if (!hasMeasurementBenchmark) {
            AsyncTask<Void, Void, Void> syncTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    LoadingDialogManager.getInstance().showLoadingResource(ConflictMeasureZoneListActivity.this, R.string.measure_saving, false);
                }

                @Override
                protected Void doInBackground(Void... params) {
                    List<MeasureDataItem> measureDataItems = adapter.getData();
                    presenter.saveZoneResults(measureDataItems);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    ToastUtils.showToast(ConflictMeasureZoneListActivity.this, R.string.save_success);
                    LoadingDialogManager.getInstance().dismiss();
                    finish();
                }
            };
            syncTask.execute();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        presenter.areAllCompleted(adapter.getData());
    }
}
