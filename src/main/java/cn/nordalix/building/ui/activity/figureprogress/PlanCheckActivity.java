/*
 * Shows an area's plan drawing so the user can view or place a single pin, and returns the chosen
 * pin to the caller. The launching intent supplies the category, the editable flag, an area id
 * that is resolved through AreaCache, and an earlier pin position. The drawing loads into
 * PlanView3 behind a loading dialog. When the image is ready, the earlier position is shown as the
 * only pin. When the user places a pin and the category check allows it, its coordinates come back
 * as RESULT_OK extras "pos_x"/"pos_y" and the activity finishes.
 */
package cn.nordalix.building.ui.activity.figureprogress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.R;
import cn.nordalix.building.widget.PlanView3;
import cn.nordalix.util.common.ToastUtils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

import app.base2.DefaultValues;

import app.base3.TitleActivity;

import app.building.helper.AreaCache;

import app.helper.ItemTypeChecker;

import widget.dialog.LoadingDialogManager;

public class PlanCheckActivity extends TitleActivity {
    /**
     * Assigned in initPlanView, which must run before initListeners and loadPlan because both
     * dereference it.
     */
    private PlanView3 planView;

    private Area area;
    private int categoryCls;
    private int posX;
    private int posY;
    private boolean editable;

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.building_fragment_plan_check2);

        // Order matters: initListeners ends by calling loadPlan(area), and its onReady callback
        // reads posX/posY, so the extras must already be read.
        readIntentExtras();
        initPlanView();
        initListeners();
    }


    private void initPlanView() {
        planView = findViewById(R.id.plan_view3);
    }

    private void readIntentExtras() {
        categoryCls = getIntent().getIntExtra("CATEGORY_CLS", 0);
        editable = getIntent().getBooleanExtra("EDITABLE", false);

        // A missing AREA_ID passes DefaultValues.invalidLong to the cache; a null area is handled
        // later in loadPlan by recycling the view.
        long areaId = getIntent().getLongExtra("AREA_ID", DefaultValues.invalidLong);
        area = AreaCache.getInstance().loadArea(areaId);

        // Same keys as the returned result, so a caller can feed a previous result straight back;
        // 0 is the default and is treated as "no pin" in onReady.
        posX = getIntent().getIntExtra("pos_x", 0);
        posY = getIntent().getIntExtra("pos_y", 0);
    }

    private void initListeners() {
        // Only one pin at a time; setOnlyOnePinPosition below keeps it that way when a pin is
        // placed.
        planView.setMultiMarkEnable(false);
        planView.setOnAddOrEditIssueListener(new PlanView3.IssueListener() {
            @Override
            public void onAddIssue(PlanView3.PinPosition pinPosition, long issueNum, boolean isAddNew) {

                // For categories matched by isInFirstGroup, a placement reported with isAddNew
                // false is rejected: the view's mode is reset, a toast is shown, and the activity
                // stays open with no result set.
                if (ItemTypeChecker.isInFirstGroup(categoryCls) && !isAddNew) {
                    // 不能在无效的位置添加问题
                    planView.resetMode();
                    ToastUtils.showToast(PlanCheckActivity.this, R.string.building_can_not_add_issue_to_invalid_location);
                    return;
                }
                // Replaces any existing pins with just this one before the coordinates are
                // returned.
                planView.setOnlyOnePinPosition(pinPosition);

                Intent intent = new Intent();
                intent.putExtra("pos_x", pinPosition.getX());
                intent.putExtra("pos_y", pinPosition.getY());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onEditIssue(PlanView3.PinPosition pinPosition, long issueNum, boolean isOvertime) {

            }
        });
        // When EDITABLE is false or absent, adding is disabled, so the activity only displays the
        // plan and never sets a result.
        planView.setAddAndEditIssueEnable(editable);
        planView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onImageLoadError(Exception e) {
                // Each of the three error callbacks dismisses the dialog shown in loadPlan, so a
                // broken image or tile does not leave it spinning.
                e.printStackTrace();

                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onTileLoadError(Exception e) {
                e.printStackTrace();

                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                e.printStackTrace();

                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onReady() {
                LoadingDialogManager.getInstance().dismiss();

                // Both coordinates must be nonzero. For example, (120, 0) shows no pin, while
                // (120, 45) becomes the single entry of the pin list.
                if (posX != 0 && posY != 0) {
                    PlanView3.PinPosition position = new PlanView3.PinPosition(posX, posY);
                    List<PlanView3.PinPosition> positionList = new ArrayList<>();
                    positionList.add(position);
                    planView.setPosList(positionList);
                }
            }
        });
        // Called after the image-event listener is registered, so onReady is in place to restore
        // the earlier pin.
        loadPlan(area);
    }

    public void loadPlan(Area area) {
        // With no area or no drawing checksum, the view is cleared and no loading dialog is
        // opened, so nothing needs dismissing.
        if (area == null || TextUtils.isEmpty(area.getDrawing_md5())) {
            planView.recycle();
            return;
        }

        // Dismissed by onSuccess or onFailure below, and also by the image-event callbacks
        // registered in initListeners.
        LoadingDialogManager.getInstance().showLoadingResource(this, R.string.loading, true);
        planView.loadArea(area, new PlanView3.LoadListener() {
            @Override
            public void onSuccess() {
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast(PlanCheckActivity.this, R.string.building_can_not_find_plan_file);

                LoadingDialogManager.getInstance().dismiss();
            }
        });
    }


}
