/*
 * Shows the current task's issues for one area, optionally narrowed to a region, by placing
 * IssueListFragment in the title activity's content container under the area's full name. Both
 * launch methods go through launchWithRegion, and launch passes no region. Activity results are
 * passed on to every attached fragment.
 */
package cn.nordalix.measure.ui.activity.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.base3.TitleActivity;
import cn.nordalix.measure.biz.manager.AreaManager;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.ui.fragment.IssueListFragment;

/**
 * Issues of the open task on one area, or on one region of it, in IssueListFragment.
 */
public class IssueListActivity extends TitleActivity {

    public static void launch(Context context, Long areaId) {
        launchWithRegion(context, areaId, null);
    }

    /**
     * regionUuid may be null; it is stored as a String extra and read back with getStringExtra, so
     * null reaches the fragment as "no region".
     */
    public static void launchWithRegion(Context context, Long areaId, String regionUuid) {
        Intent intent = new Intent(context, IssueListActivity.class);
        intent.putExtra("AREA_ID", areaId);
        intent.putExtra("REGION_UUID", regionUuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Long goes in through the Serializable overload of putExtra, and getLongExtra unboxes
        // it; an absent or null extra reads as 0.
        Long areaId = getIntent().getLongExtra("AREA_ID", 0);
        setTitleText(AreaManager.getInstance().getFullNameById(areaId));
        Fragment fragment = new IssueListFragment();
        // The task id comes from LorbeRoState at creation time, not from the intent, so the list
        // follows whatever task is current when the screen opens.
        fragment.setArguments(IssueListFragment.createArguments(LorbeRoState.getInstance().getTaskId(), areaId,
                null, getIntent().getStringExtra("REGION_UUID")));
        getSupportFragmentManager().beginTransaction()
                .replace(getContentContainer().getId(), fragment)
                .commit();
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers that IssueListFragment opens with this activity answer here.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
