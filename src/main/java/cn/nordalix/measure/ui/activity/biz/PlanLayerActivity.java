/*
 * Shows a plan drawing in one of three modes chosen by the condition-type extra: 2 picks a point
 * on an area's drawing and creates a region, 4 shows a stored region with its pin state, and 5
 * marks one coordinate on a drawing found only by its drawingMd5. onCreate first reads the intent
 * extras and the shared LorbeRoState task, then sets up the PlanView from those fields. The
 * loading dialog is shown and hidden through the plan-load callbacks. In mode 2 the activity is
 * the PlanView listener, so a tapped point opens a category dialog and the new region's uuid and
 * category key go back as the result. The static start methods build the intent for each mode.
 */
package cn.nordalix.measure.ui.activity.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import app.base3.TitleActivity;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.AreaManager;
import cn.nordalix.measure.biz.manager.LorbeRoManager;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.biz.manager.RegionManager;
import cn.nordalix.measure.ui.fragment.SelectCategoryDialogFragment;
import cn.nordalix.measure.widget.PlanView;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.planview.BasePlanView;

import app.constant.CommonConstant;

import widget.dialog.LoadingDialogManager;

import logging.Logger;

public class PlanLayerActivity extends TitleActivity implements PlanView.PlanViewListener {
    private Context context;
    private PlanView planView;

    /**
     * Selects the branch in initPlanView: 2, 4 or 5. With no extra it is 4, and any other value
     * loads nothing onto the plan view.
     */
    private int conditionType;
    private Long projectId;
    private Long taskId;
    /**
     * Holds CommonConstant.noneId when the intent has no area id; loadIntentParams may then fill
     * it from the region.
     */
    private Long areaId;
    private String categoryKey;
    private String regionUuid;
    /**
     * Read in every mode but used only by mode 5, where both default to 0.
     */
    private int posX;
    private int posY;
    private String drawingMd5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.measure_activity_plan_layer);
        // Kept so the anonymous load listener can show toasts.
        context = this;
        // initPlanView reads every field set here, so this order must stay.
        loadIntentParams();
        initPlanView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    private void loadIntentParams() {
        conditionType = getIntent().getIntExtra("EXTRA_CONDITION_TYPE", 4);
        areaId = getIntent().getLongExtra("EXTRA_AREA_ID", CommonConstant.noneId);
        categoryKey = getIntent().getStringExtra("EXTRA_CATEGORY_KEY");
        regionUuid = getIntent().getStringExtra("EXTRA_REGION_UUID");
        // Without an area id, the area is taken from the given region
        if (!TextUtils.isEmpty(regionUuid)
                && areaId.equals(CommonConstant.noneId)) {
            MeasureRegion region = RegionManager.getInstance().loadRegion(regionUuid);
            areaId = region.getArea_id();
        }
        // The task comes from LorbeRoState, not from the intent. projectId stays null when no
        // task has this id, and mode 2 passes it on to createRegion.
        taskId = LorbeRoState.getInstance().getTaskId();
        LorbeRo task = LorbeRoManager.getInstance().getTask(taskId);
        if (task != null) {
            projectId = task.getProject_id();
        }
        // Mode 5 is the only mode that uses these values and the drawing md5.
        posX = getIntent().getIntExtra("EXTRA_POS_X", 0);
        posY = getIntent().getIntExtra("EXTRA_POS_Y", 0);
        drawingMd5 = getIntent().getStringExtra("EXTRA_DRAWING_MD5");
    }


    private void initPlanView() {
        // The toolbar is made translucent and the title cleared before the drawing loads.
        getToolbar().setBackgroundColor(getResources().getColor(R.color.translucence));
        setTitleText("");

        planView = (PlanView) findViewById(R.id.pv_plan);
        planView.setLoadPlanListener(new BasePlanView.LoadPlanListener() {
            @Override
            public void onPlanFileNotFound() {
                Logger.log("onPlanFileNotFound");
                // Also dismisses the dialog, because onLoadFinished may not follow a missing file.
                ToastUtils.showToast(context, R.string.measure_no_plan_photo);
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onLoadFailed() {
                Logger.log("onLoadError");
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onLoadStart() {
                // Each of the other three callbacks dismisses this dialog, so it is hidden whether
                // the load finishes, fails or finds no file.
                LoadingDialogManager.getInstance().showLoading(PlanLayerActivity.this);
            }

            @Override
            public void onLoadFinished() {
                LoadingDialogManager.getInstance().dismiss();
            }
        });
        switch (conditionType) {
            case 2:
                // Pick a point on the area's drawing
                planView.loadDrawing(AreaManager.getInstance().loadArea(areaId));
                planView.setPlanViewListener(this);
                break;
            case 4:
                // Show an existing region
                planView.loadDrawing(AreaManager.getInstance().loadArea(areaId));
                // Stage 1 when the task state is type one, otherwise 2. With taskId it sets the
                // region's pin state before setRegion, so the pin is drawn in that state.
                int stage = LorbeRoState.getInstance().isTypeOne()
                        ? 1
                        : 2;
                MeasureRegion region = RegionManager.getInstance().loadRegion(regionUuid);
                region.setPin_state(RegionManager.getInstance().getPinState(region,
                                taskId, null, null, stage));
                // Modes 4 and 5 turn off point selection and set no PlanView listener, so only
                // mode 2 can return a result.
                planView.disablePointer();
                planView.setRegion(region);
                break;
            case 5:
                // Show a single position on a drawing
                Area area = new Area();
                area.setDrawing_md5(drawingMd5);
                planView.loadDrawing(area);
                planView.disablePointer();
                MeasureRegion region2 = new MeasureRegion();
                region2.setUuid("tmp_uuid");
                // The polygon is a single "x,y" point, so posX 120 and posY 45 give "120,45".
                region2.setPolygon(posX + "," + posY);
                planView.setRegion(region2);
                break;
        }
    }

    @Override
    public void onRegionSelected(MeasureRegion region) {
        // Returns the chosen region's uuid with RESULT_OK and closes the screen.
        Intent data = new Intent();
        data.putExtra("REGION_UUID", region.getUuid());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onPointSelected(final Point point) {
        // Only mode 2 creates regions; in other modes a selected point is ignored.
        if (conditionType == 2) {
            SelectCategoryDialogFragment fragment = new SelectCategoryDialogFragment(taskId);
            fragment.setCategoryListener(new SelectCategoryDialogFragment.CategorySelectListener() {
                @Override
                public void onCancel() {
                    // Cancelling closes the whole activity with no result set, so the caller gets
                    // Android's default RESULT_CANCELED.
                    finish();
                }

                @Override
                public void onCategorySelected(Category category) {
                    // The region is created and stored before the result is set. projectId may be
                    // null if the task was not found.
                    String uuid = RegionManager.getInstance().createRegion(point, areaId,
                            projectId).getUuid();
                    Intent data = new Intent();
                    data.putExtra("REGION_UUID", uuid);
                    data.putExtra("CATEGORY_KEY", category.getKey());
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
            fragment.show(getSupportFragmentManager(), "SelectCategoryDialogFragment");
        }
    }

    public static void startByAreaId(Context context, long areaId) {
        Intent intent = new Intent(context, PlanLayerActivity.class);
        intent.putExtra("EXTRA_CONDITION_TYPE", 2);
        intent.putExtra("EXTRA_AREA_ID", areaId);
        ((Activity) context).startActivityForResult(intent, 3);
    }

    public static void startByRegionUuid(Context context, String regionUuid) {
        Intent intent = new Intent(context, PlanLayerActivity.class);
        intent.putExtra("EXTRA_CONDITION_TYPE", 4);
        intent.putExtra("EXTRA_REGION_UUID", regionUuid);
        // No result is expected, and the area id is derived from the region in loadIntentParams.
        context.startActivity(intent);
    }

    public static void startByPosition(Context context, int x, int y, String drawingMd5) {
        Intent intent = new Intent(context, PlanLayerActivity.class);
        intent.putExtra("EXTRA_CONDITION_TYPE", 5);
        intent.putExtra("EXTRA_POS_X", x);
        intent.putExtra("EXTRA_POS_Y", y);
        intent.putExtra("EXTRA_DRAWING_MD5", drawingMd5);
        // No area or region extras are sent, so the drawing is located by its md5 alone.
        context.startActivity(intent);
    }
}
