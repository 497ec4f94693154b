/*
 * A drill-down list of areas that have matching issues, with a tappable path bar for going back
 * up. loadIssues stores the filter, shows the top-level areas and clears all navigation state;
 * rows appear only after it runs, and enterArea clones the filter it stored. Tapping a row that
 * has child areas with issues moves one level down: the area joins pathAreas and the previous list
 * is pushed onto areaStack. A back tap pops both again. Tapping a row's own issue count hides the
 * list and shows that area in the path bar until the next back tap. The listener hears of every
 * opened area and every list refresh.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.norvodor.area.AreaIssueCountAdapter;
import app.norvodor.binding.AreaPathBindingBase;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.norvodor.biz.manager.IssueUpdateManager;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class AreaIssueListLayout extends LinearLayout {

    /**
     * onAreaOpened fires both when moving down into an area and when a row's own issue count is
     * tapped; onListChanged fires after every refreshList.
     */
    public interface OnAreaIssueOpenListener {
        void onAreaOpened(Area area);
        void onListChanged();
    }

    private AreaIssueCountAdapter adapter;
    private AreaPathBindingBase binding;
    private View rootView;

    /**
     * Holds one saved list per entry in pathAreas, each being what was shown before that area was
     * entered, so a pop restores the parent level.
     */
    private Stack<List<Area>> areaStack = new Stack<>();
    private DataFilterCondition filterCondition;
    private OnAreaIssueOpenListener openListener;
    /**
     * Areas entered so far, outermost first; the path bar is built from it.
     */
    private List<Area> pathAreas = new LinkedList<>();
    private List<Area> displayedAreas = new ArrayList<>();
    /**
     * Non-null while the own-issue view is shown and the area list is hidden; it holds the area
     * name and the tapped count text joined by "-".
     */
    private String selectedName = null;

    public AreaIssueListLayout(Context context) {
        this(context, null);
    }

    public AreaIssueListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void enterArea(Area area) {
        // Scopes a copy to the tapped area so the stored filter, which the adapter also holds,
        // stays unchanged.
        DataFilterCondition cond = filterCondition.clone();
        cond.setAreaIdInPath(area.getId());
        List subIssues = IssueUpdateManager.getInstance().queryIssues(cond);
        List<Area> children = AreaManager.getInstance().getChildAreasWithIssues(area, subIssues);
        // An area with no child areas holding its issues is a leaf, so the tap does nothing and no
        // listener is told.
        if (children.isEmpty()) {
            return;
        }
        pathAreas.add(area);
        updateBreadcrumb();
        // The list is copied because displayedAreas is cleared and refilled just below; pushing
        // the same instance would lose the parent level.
        areaStack.push(new ArrayList<>(displayedAreas));
        if (!children.isEmpty()) {
            displayedAreas.clear();
            displayedAreas.addAll(children);
        }
        notifyAreaOpened(area);
        refreshList();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.norvodor_layout_area_issue_list, this, true);
        rootView = binding.getRoot();

        // Tapping the path goes back one level, or leaves the self-issue view first
        binding.cardAreaPathRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedName != null) {
                    setAreaRecyclerViewVisible(true);
                    selectedName = null;
                    updateBreadcrumb();
                } else {
                    // At top level there is nothing to remove, but the list is still refreshed.
                    if (pathAreas.size() > 0) {
                        pathAreas.remove(pathAreas.size() - 1);
                    }
                    updateBreadcrumb();
                    if (!areaStack.isEmpty()) {
                        displayedAreas.clear();
                        displayedAreas.addAll(areaStack.pop());
                    }
                }
                refreshList();
            }
        });

        adapter = new AreaIssueCountAdapter(getContext(), null);
        binding.recyclerArea.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerArea.setAdapter(adapter);

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer field is used because the callback parameter shadows its name.
                Area area = (Area) AreaIssueListLayout.this.adapter.getData().get(position);
                enterArea(area);
            }
        });
        // Registering the id sends taps on the count view to the child-click listener instead of
        // the row click that enters the area.
        adapter.addChildClickViewIds(R.id.tv_self_issue_count);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_self_issue_count) {
                    Area area = (Area) AreaIssueListLayout.this.adapter.getItem(position);
                    notifyAreaOpened(area);
                    TextView nameView = (TextView) view;
                    // For an area "B1" whose count view shows "5", this gives "B1-5".
                    selectedName = area.getName() + "-" + nameView.getText().toString();
                    updateBreadcrumb();
                    setAreaRecyclerViewVisible(false);
                }
            }
        });
    }

    private void refreshList() {
        adapter.setList(displayedAreas);
        if (openListener != null) {
            openListener.onListChanged();
        }
    }

    private void notifyAreaOpened(Area area) {
        if (openListener != null) {
            openListener.onAreaOpened(area);
        }
    }

    /**
     * Example: with path [A, B, C] the bar reads "A/B/C", with C in the darker colour and A and B
     * in the secondary colour.
     */
    private void updateBreadcrumb() {
        // At top level with nothing selected, the bar is hidden.
        if (pathAreas.size() <= 0 && selectedName == null) {
            binding.cardAreaPathRoot.setVisibility(GONE);
            return;
        }
        binding.cardAreaPathRoot.setVisibility(VISIBLE);
        binding.textAreaPath.setText("");

        for (int i = 0; i < pathAreas.size(); i++) {
            String text = pathAreas.get(i).getName();
            if (i != 0) {
                text = "/" + text;
            }
            if (i == pathAreas.size() - 1) {
                SpannableString spA = new SpannableString(text);
                ForegroundColorSpan colorBlackSpan = new ForegroundColorSpan(
                        getContext().getResources().getColor(R.color.base_text_black_3));
                spA.setSpan(colorBlackSpan, 0, spA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.textAreaPath.append(spA);
            } else {
                SpannableString spA = new SpannableString(text);
                ForegroundColorSpan colorBlackSpan = new ForegroundColorSpan(
                        getContext().getResources().getColor(R.color.theme_secondary_text));
                spA.setSpan(colorBlackSpan, 0, spA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.textAreaPath.append(spA);
            }
        }
        // With path [A] and selectedName "B-5" the text becomes "A-B-5"; at top level it is just
        // "B-5".
        if (selectedName != null) {
            if (pathAreas.size() > 0) {
                binding.textAreaPath.append("-");
            }
            binding.textAreaPath.append(selectedName);
        }
    }

    private void setAreaRecyclerViewVisible(boolean b) {
        if (b) {
            binding.recyclerArea.setVisibility(VISIBLE);
        } else {
            binding.recyclerArea.setVisibility(GONE);
        }
    }

    public void loadIssues(DataFilterCondition condition) {
        // Kept so enterArea can scope copies of it to a single area.
        filterCondition = condition;
        adapter.setFilterCondition(condition);

        List allIssues = IssueUpdateManager.getInstance().queryIssues(condition);
        List<Area> topAreas = AreaManager.getInstance().getTopLevelAreasOfIssues(allIssues);
        displayedAreas.clear();
        displayedAreas.addAll(topAreas);
        // A new filter makes the saved levels and the path invalid, so all navigation starts again
        // from the top.
        areaStack.clear();
        pathAreas.clear();
        selectedName = null;
        updateBreadcrumb();
        refreshList();
        setAreaRecyclerViewVisible(true);
    }

    public void setOnAreaIssueOpenListener(OnAreaIssueOpenListener listener) {
        openListener = listener;
    }
}
