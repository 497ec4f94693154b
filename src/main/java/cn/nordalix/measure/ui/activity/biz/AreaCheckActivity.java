package cn.nordalix.measure.ui.activity.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.base2.DefaultValues;
import app.base3.TitleActivity;
import app.name.UserSession;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.AreaManager;
import cn.nordalix.measure.biz.manager.LorbeRoManager;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.biz.manager.SquadManager;
import cn.nordalix.measure.ui.fragment.AllAreaCheckFragment;
import cn.nordalix.measure.ui.fragment.AreaCheckFragment;
import house.sync.MeasureSelectRouter;
import it.sephiroth.android.library.tooltip.Tooltip;
import tooltip.TooltipHelper;

/**
 * Measures one task. Without an area it shows AllAreaCheckFragment (the select-area hint and the
 * task's issue list); the area title in the toolbar opens the area picker, and a picked area is
 * measured on its plan in AreaCheckFragment.
 */
public class AreaCheckActivity extends TitleActivity {
    // MeasureSelectRouter.openAreaSelect starts the picker with this request code.
    private static final int REQUEST_CODE_SELECT_AREA = 131;
    private static final int TOOLTIP_ID_SELECT_AREA = 1301;

    private LorbeRo task;
    private Long areaId;
    private TextView areaTextView;

    public static void launch(Context context, Long taskId, Long areaId) {
        Intent intent = new Intent(context, AreaCheckActivity.class);
        intent.putExtra("TASK_ID", taskId);
        if (areaId != null) {
            intent.putExtra("AREA_ID", areaId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        task = LorbeRoManager.getInstance().getTask(getIntent().getLongExtra("TASK_ID", 0));
        // The open task, its filter (the project slot; none from the task list) and the user's
        // role in it, as the task's screens read them.
        Long userId = UserSession.getInstance().getUserId();
        LorbeRoState.getInstance().setTaskId(task.getId());
        LorbeRoState.getInstance().setProjectId(null);
        LorbeRoState.getInstance().setTypes(SquadManager.getInstance().getRoleTypesJoined(task.getId(), userId));
        LorbeRoState.getInstance().setCategoryId(SquadManager.getInstance().getSquadId(task.getId(), userId));

        setTitleText("");
        setupAreaTitle();
        if (savedInstanceState != null) {
            // The fragment manager restores the shown fragment; only the picked area is read back.
            long savedAreaId = savedInstanceState.getLong("AREA_ID", DefaultValues.LONG_INVALID_NUMBER);
            areaId = savedAreaId == DefaultValues.LONG_INVALID_NUMBER ? null : savedAreaId;
            if (areaId == null) {
                areaTextView.setText(R.string.measure_all_area);
            } else {
                areaTextView.setText(AreaManager.getInstance().getFullNameById(areaId));
            }
        } else {
            long extraAreaId = getIntent().getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER);
            showArea(extraAreaId == DefaultValues.LONG_INVALID_NUMBER ? null : extraAreaId);
        }
        showSelectAreaTooltip(true);
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (areaId != null) {
            outState.putLong("AREA_ID", areaId);
        }
    }

    private void setupAreaTitle() {
        areaTextView = new TextView(this);
        areaTextView.setTextSize(16);
        areaTextView.setTextColor(getResources().getColor(R.color.base_toolbar_text));
        areaTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_white_expand_down, 0);
        areaTextView.setMaxLines(1);
        areaTextView.setEllipsize(TextUtils.TruncateAt.END);
        getToolbar().addView(areaTextView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        areaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeasureSelectRouter.INSTANCE.openAreaSelect(AreaCheckActivity.this, false, true, true,
                        task.getId(), areaId);
            }
        });
    }

    /**
     * A null area shows the whole task; an area shows its plan for measuring.
     */
    private void showArea(Long areaId) {
        this.areaId = areaId;
        Fragment fragment;
        if (areaId == null) {
            areaTextView.setText(R.string.measure_all_area);
            fragment = AllAreaCheckFragment.Companion.newInstance(task.getId());
        } else {
            areaTextView.setText(AreaManager.getInstance().getFullNameById(areaId));
            fragment = AreaCheckFragment.newInstance(task.getId(), null, areaId, null);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(getContentContainer().getId(), fragment)
                .commit();
    }

    /**
     * Points at the area title with "click here to select area"; with showOnce it is shown only
     * until the user has dismissed it once.
     */
    public void showSelectAreaTooltip(boolean showOnce) {
        TooltipHelper.INSTANCE.showTooltipSimple(TOOLTIP_ID_SELECT_AREA, areaTextView,
                R.string.measure_click_here_to_select_area, Tooltip.Gravity.BOTTOM, showOnce, false,
                null, R.style.Base_ToolTipLayoutCustomStyle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_AREA) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                long selected = data.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER);
                showArea(selected == DefaultValues.LONG_INVALID_NUMBER ? null : selected);
            }
            return;
        }
        // Pickers opened by the fragments with this activity answer here.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                child.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
