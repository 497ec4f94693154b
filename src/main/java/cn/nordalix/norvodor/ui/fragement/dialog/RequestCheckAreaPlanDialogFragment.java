/*
 * Shows an area plan where the user picks sub-areas to request a check for, then reports the
 * confirmed ids and, on any dismissal, the plan view's current selection. setupContent registers
 * the load and click listeners before planView.show, so the loading bar and toggling apply from
 * the first load. Confirmation goes through filterCheckableAreaIds, which keeps only ids that are
 * in areaIds, in the selected set and located on the plan.
 */
package cn.nordalix.norvodor.ui.fragement.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.widget.RequestCheckPlanView;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseFullScreenDialogFragment;
import cn.nordalix.widget.planview.BasePlanView;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import androidx.collection.LongSparseArray;

@SuppressLint("ValidFragment")
public class RequestCheckAreaPlanDialogFragment extends BaseFullScreenDialogFragment {

    /**
     * onRequestCheckConfirmed gets the filtered ids from the confirm button. onAreaIdsDismissed
     * gets the plan view's selection set on every dismissal, including one that follows a confirm.
     */
    public interface AreaSelectionListener {

        void onRequestCheckConfirmed(List<Long> selectedAreaIds);

        void onAreaIdsDismissed(HashSet<Long> selectedAreaIds);

    }

    private Area area;
    /**
     * planData and checkStatus are raw LongSparseArray maps keyed by sub-area id; planData decides
     * which sub-areas can be toggled.
     */
    private LongSparseArray planData;
    private HashSet<Long> selectedAreaIds = new HashSet<>();
    private List<Long> areaIds = Collections.emptyList();
    private LongSparseArray checkStatus;
    private RequestCheckPlanView planView;
    private ProgressBar loadingBar;
    private AreaSelectionListener resultListener;
    private Button confirmButton;

    public RequestCheckAreaPlanDialogFragment(Area area, LongSparseArray planData, HashSet<Long> selectedAreaIds, List<Long> areaIds, LongSparseArray checkStatus, AreaSelectionListener resultListener) {
        this.area = area;
        this.planData = planData;
        this.selectedAreaIds = selectedAreaIds;
        this.areaIds = areaIds;
        this.checkStatus = checkStatus;
        this.resultListener = resultListener;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.norvodor_dialog_request_check_area_plan;
    }

    @Override
    protected void setupContent(ViewGroup contentView, Bundle savedInstanceState) {
        getCancelButton().setText(R.string.back);
        planView = contentView.findViewById(R.id.pv_plan);
        loadingBar = contentView.findViewById(R.id.pb_loading_plan);

        // The loading bar stays visible from onLoadStart until loading finishes, fails or finds no
        // plan file.
        planView.setLoadPlanListener(new BasePlanView.LoadPlanListener() {
            @Override
            public void onPlanFileNotFound() {
                loadingBar.setVisibility(View.GONE);
                ToastUtils.showToast(getContext(), R.string.norvodor_can_not_find_plan_file);
            }

            @Override
            public void onLoadFailed() {
                loadingBar.setVisibility(View.GONE);
                ToastUtils.showToast(getContext(), R.string.norvodor_load_plan_error);
            }

            @Override
            public void onLoadStart() {
                loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFinished() {
                loadingBar.setVisibility(View.GONE);
            }
        });

        planView.setOnSubAreaClickListener(new RequestCheckPlanView.SubAreaClickListener() {
            @Override
            public void onSubAreaClick(Long subAreaId) {
                // A sub-area can be toggled only when its planData entry compares equal to 0; any
                // other entry makes the tap do nothing.
                if (!ObjectUtil.isEqual(planData.get(subAreaId), 0)) {
                    return;
                }
                planView.toggleSubAreaSelected(subAreaId);
            }
        });
        planView.show(area, planData, selectedAreaIds, areaIds, checkStatus);

        confirmButton = contentView.findViewById(R.id.btn_do_request_check);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // Without a result listener, the click does nothing. The local list below hides
                // the selectedAreaIds field.
                if (resultListener != null) {
                    List<Long> selectedAreaIds = filterCheckableAreaIds();
                    // An empty result shows a toast and keeps the dialog open.
                    if (selectedAreaIds.isEmpty()) {
                        ToastUtils.showToast(getContext(), getString(R.string.norvodor_at_least_select_one_request_check_area));
                        return;
                    }
                    resultListener.onRequestCheckConfirmed(selectedAreaIds);
                    scheduleDismiss();
                }
            }
        });
    }

    /**
     * Reads the selectedAreaIds field and walks areaIds so its order is kept. Example: areaIds [1,
     * 2, 3], selected {2, 3, 9} and located [3, 1] give [3].
     */
    private List<Long> filterCheckableAreaIds() {
        List<Long> hasLocationSubAreaIds = planView.getHasLocationSubAreaIdList();
        List<Long> filtered = new ArrayList<>();
        for (Long areaId : areaIds) {
            if (selectedAreaIds.contains(areaId) && hasLocationSubAreaIds.contains(areaId)) {
                filtered.add(areaId);
            }
        }
        return filtered;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports whatever closed the dialog, using the plan view's set rather than the
        // selectedAreaIds field.
        if (resultListener != null) {
            resultListener.onAreaIdsDismissed(planView.getSelectedAreaIdSet());
        }
    }
}
