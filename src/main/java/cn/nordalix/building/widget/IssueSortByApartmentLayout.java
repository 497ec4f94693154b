/*
 * Lets the user drill down through a tree of areas one level at a time: tapping a row enters that
 * node, and tapping the path card above the list goes back one level. backStack holds the row list
 * shown before each step and pathNodes holds the node entered at each step. enterArea pushes onto
 * both, the back click pops from both, and setAreas clears both, so the two always have the same
 * length. Each step reports an area id and a leaf flag to the listener, and entering a leaf also
 * stores its id for getSelectedApartmentId.
 */
package cn.nordalix.building.widget;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.nordalix.bizbase.adapter.BaseListAdapter;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.R;
import cn.nordalix.building.BuildingConstants;
import cn.nordalix.util.structure.SimpleTreeNode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class IssueSortByApartmentLayout extends LinearLayout {

    private CardView rootCard;
    private TextView pathText;
    private ListView areaList;

    private AreaAdapter areaAdapter;
    /**
     * 用于实现SortByArea的后退功能
     */
    private Stack<List<SimpleTreeNode<Area>>> backStack = new Stack<>();
    /**
     * 用于表示当前选中Area下的路径信息
     */
    private List<SimpleTreeNode<Area>> pathNodes = new LinkedList<>();
    private OnApartmentSelectedListener listener;

    /**
     * Keeps the default id until a leaf is entered; going back or calling setAreas does not reset
     * it.
     */
    private long selectedApartmentId = BuildingConstants.DEFAULT_AREA_ID;

    public IssueSortByApartmentLayout(Context context) {
        super(context);
        initView();
    }

    public IssueSortByApartmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IssueSortByApartmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.building_layout_issue_sort_by_apartment, this);
        rootCard = (CardView) findViewById(R.id.cv_current_area_path_root);
        pathText = (TextView) findViewById(R.id.tv_current_area_path);
        areaList = (ListView) findViewById(R.id.lv_area);

        areaAdapter = new AreaAdapter(getContext(), null);
        areaList.setAdapter(areaAdapter);
        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is a tree node; entering it swaps the list for its children, or empties
                // the list for a leaf.
                SimpleTreeNode<Area> node = areaAdapter.getItem(position);
                enterArea(node);
            }
        });

        rootCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one level and reports the parent of the level being left. Example:
                // with path A/B/C, lastIndex is 2 and pathIndex 1, so parentId is B's id, C is
                // removed, the path reads A/B, and the list restored is the one shown before C was
                // entered. With only A in the path, parentId stays the default id and the card is
                // hidden. With an empty path, nothing is removed or restored and the listener
                // still gets the default id.
                int lastIndex = pathNodes.size() - 1;
                Long parentId = BuildingConstants.DEFAULT_AREA_ID;
                int pathIndex = lastIndex - 1;
                if (pathIndex >= 0) {
                    parentId = pathNodes.get(pathIndex).getData().getId();
                }
                if (!backStack.isEmpty()) {
                    pathNodes.remove(lastIndex);
                }
                refreshPathView();
                // The list is restored after the path text is redrawn, and only when there is a
                // level to go back to.
                if (!backStack.isEmpty()) {
                    areaAdapter.setData(backStack.pop());
                }
                if (listener != null) {
                    // isLeaf is false here even if the restored level holds only leaves.
                    listener.onApartmentSelected(false, parentId);
                }
            }
        });
    }

    /**
     * The node joins the path and the current rows are pushed, so backStack gets the list the node
     * was picked from. A leaf still pushes a level, so one back click shows its siblings again.
     */
    public void enterArea(SimpleTreeNode<Area> node) {
        pathNodes.add(node);
        refreshPathView();
        backStack.push(areaAdapter.getData());
        List<SimpleTreeNode<Area>> children = node.getChildren();
        // An empty child list marks a leaf; getChildren is expected to return a list, not null.
        if (!children.isEmpty()) {
            areaAdapter.setData(children);
            if (listener != null) {
                listener.onApartmentSelected(false, node.getData().getId());
            }
        } else {
            selectedApartmentId = node.getData().getId(); // 暂存最新选择的 apartment id
            areaAdapter.clearData();
            if (listener != null) {
                listener.onApartmentSelected(true, node.getData().getId());
            }
        }
    }

    /**
     * 更新用于显示路径的TextView
     */
    public void refreshPathView() {
        // Builds text such as "A/B/C": each name after the first gets a leading slash, the last
        // part uses the primary text color and the earlier parts the secondary one. An empty path
        // hides the card.
        if (pathNodes.size() > 0) {
            rootCard.setVisibility(VISIBLE);
            // Cleared first because each part is appended to the existing text.
            pathText.setText("");
            for (int i=0; i<pathNodes.size(); i++) {
                String text = pathNodes.get(i).getData().getName();
                String part;
                if (i != 0) {
                    part = "/" + text;
                } else {
                    part = text;
                }
                if (i==pathNodes.size()-1) {
                    Spannable span = new SpannableString(part);
                    span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_primary_text)), 0, span.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pathText.append(span);
                } else {
                    Spannable span = new SpannableString(part);
                    span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_secondary_text)), 0, span.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pathText.append(span);
                }
            }
        } else {
            rootCard.setVisibility(GONE);
        }
    }

    /**
     * Starts a fresh tree at its top level and installs the listener; selectedApartmentId keeps
     * its earlier value.
     */
    public void setAreas(ArrayList<SimpleTreeNode<Area>> areas, OnApartmentSelectedListener listener) {
        this.listener = listener;
        backStack.clear();
        pathNodes.clear();
        areaAdapter.setData(areas);
        rootCard.setVisibility(GONE);
    }

    public long getSelectedApartmentId() {
        return selectedApartmentId;
    }

    public static interface OnApartmentSelectedListener {
        void onApartmentSelected(boolean isLeaf, Long areaId);
    }

    private static class AreaAdapter extends BaseListAdapter<SimpleTreeNode<Area>> {

        public AreaAdapter(Context context, List<SimpleTreeNode<Area>> list) {
            super(context, list);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.building_item_cardview_area_list;
        }

        @Override
        public View bindView(int position, View convertView, BaseListAdapter<SimpleTreeNode<Area>>.ViewHolder holder) {
            TextView taskName = (TextView) holder.getView(R.id.tv_area_name);
            SimpleTreeNode<Area> item = getItem(position);
            taskName.setText(item.getData().getName());
            return convertView;
        }

        @Override
        public List<SimpleTreeNode<Area>> getData() {
            return dataList;
        }
    }
}
