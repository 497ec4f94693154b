/*
 * Shows a category tree for picking a single node and reports the pick through
 * OnNodeSelectListener. A row click on a node with children expands or collapses it. Unless only
 * leaves are selectable, such a node can be picked with its select button. A leaf is picked with a
 * row click, subject to the leaf and empty-item rules. When a search keyword is set, names appear
 * in a plain text view with each match highlighted, in place of the expandable text view.
 */
package cn.nordalix.publicui.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode;
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection;
import cn.nordalix.publicui.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

import java.util.List;

import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.BaseNodeAdapter;
import util.DensityUtils;

public class SelectCategoryAdapter extends BaseNodeAdapter {
    private boolean onlyLeafSelectable;  // true 只能选叶子节点；false 可以选所有节点
    private boolean allowEmptySelect;  // true 允许选择没有检查项的分项；false 不允许选择没有检查项的分项
    /**
     * Read at bind time. setSearchKeyword does not refresh rows, so a new keyword shows only after
     * the rows are bound again.
     */
    private String searchKeyword;

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public SelectCategoryAdapter(boolean onlyLeafSelectable, boolean allowEmptySelect, OnNodeSelectListener onNodeSelectListener) {
        super();
        this.onlyLeafSelectable = onlyLeafSelectable;
        this.allowEmptySelect = allowEmptySelect;
        SingleCategoryNodeProvider provider = new SingleCategoryNodeProvider(onNodeSelectListener);
        // Registers the select button for child clicks, which the provider passes on to
        // onSelectClick.
        provider.addChildClickViewIds(R.id.tv_select);
        this.addNodeProvider(provider);
    }

    @Override
    protected int getItemType(List data, int position) {
        // Sections get type 1, the only type the registered provider declares.
        BaseNode node = (BaseNode) data.get(position);
        if (node instanceof CategoryCheckItemSection) {
            return 1;
        }
        return -1;
    }

    public class SingleCategoryNodeProvider extends BaseNodeProvider {

        private OnNodeSelectListener onSelectListener;

        public SingleCategoryNodeProvider(OnNodeSelectListener onSelectListener) {
            this.onSelectListener = onSelectListener;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_select_category_node;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode item) {
            BaseNode node = (BaseNode) item;
            bindView(helper, node);
        }

        @Override
        public void onChildClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            BaseNode categoryItemNode = (BaseNode) data;
            onSelectClick(helper, view, categoryItemNode, position);
        }

        /*
        1.绑定分项检查 有无叶子节点，切设置对应的icon
         */
        public void bindView(BaseViewHolder helper, BaseNode baseNode) {
            CategoryCheckItemSection data = (CategoryCheckItemSection) baseNode;
            ExpandableTextView name = helper.getView(R.id.etv_category_name);
            name.bind(data);
            TextView tv_search_name = helper.getView(R.id.tv_search_category_name);
            // An empty or null keyword uses the expandable name view; any other keyword switches
            // to the search text view.
            if (TextUtils.isEmpty(searchKeyword)) {
                name.setVisibility(View.VISIBLE);
                tv_search_name.setVisibility(View.GONE);
                name.setContent(data.getCategoryCheckItem().getName());
            } else {
                name.setVisibility(View.GONE);
                tv_search_name.setVisibility(View.VISIBLE);
                // The default colour is set up front because the match branch sets none. Without
                // it, that branch could keep a grey left from a recycled row.
                tv_search_name.setTextColor(tv_search_name.getResources().getColor(R.color.base_text_black_3));
                // Matching is case-sensitive String.contains. A name with a match is never greyed,
                // even when it is marked for the disabled colour.
                if (data.getCategoryCheckItem().getName().contains(searchKeyword)) {
                    SpannableString spanString = new SpannableString(data.getCategoryCheckItem().getName());
                    tv_search_name.setText(applyHighlight(tv_search_name.getContext().getResources().getColor(R.color.base_blue_1), spanString, searchKeyword));
                } else {
                    tv_search_name.setText(data.getCategoryCheckItem().getName());
                    if (data.isShowWithDisableColor()){
                        tv_search_name.setTextColor(tv_search_name.getResources().getColor(R.color.base_text_grey_2));
                    }else {
                        tv_search_name.setTextColor(tv_search_name.getResources().getColor(R.color.base_text_black_3));
                    }
                }
            }
            // The select button shows only on rows with children, and only when picks are not
            // limited to leaves. Leaf rows are picked by a row click instead.
            helper.setGone(R.id.tv_select, data.getChildNode() == null || onlyLeafSelectable);
            helper.setVisible(R.id.iv_expand, data.getChildNode() != null);
            int level = data.getPathShowLevel();
            View view = helper.getView(R.id.view_level);
            // Indent is 10 dp per path level, so level 2 gives a 20 dp spacer.
            view.getLayoutParams().width = level * DensityUtils.dp2px(context, 10.0F);
            if (data.isExpanded() && data.getChildNode() != null) {
                helper.setImageResource(R.id.iv_expand, R.mipmap.ic_category_expand);
            } else {
                helper.setImageResource(R.id.iv_expand, R.mipmap.ic_category_not_expand);
            }
        }

        @Override
        public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            BaseNode categoryItemNode = (BaseNode) data;
            onItemClick(helper, view, categoryItemNode, position);
        }

        public void onSelectClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            // Only the registered select button leads to a pick. The listener receives the row's
            // CategoryCheckItemNode.
            super.onChildClick(helper, view, data, position);
            if (view.getId() == R.id.tv_select) {
                CategoryCheckItemSection nodeInfo = (CategoryCheckItemSection) data;
                if (onSelectListener != null && nodeInfo != null) {
                    onSelectListener.onNodeSelected(((CategoryCheckItemSection) data).getCategoryCheckItem());
                }
            }
        }

        public void onItemClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            CategoryCheckItemSection node = (CategoryCheckItemSection) data;
            if (node.getChildNode() != null) {
                // 如果该节点有孩子节点 则展开或者关闭该节点
                if (node.isExpanded()) {
                    getAdapter().collapse(position, false, true, null);
                } else {
                    getAdapter().expand(position, false, true, null);
                }
            } else {
                // A leaf is always picked when any node is selectable. When only leaves are
                // selectable, it is picked if empty picks are allowed or it has a check item;
                // otherwise the click does nothing.
                if (!onlyLeafSelectable) {
                    onSelectListener.onNodeSelected(node.getCategoryCheckItem());
                } else if (allowEmptySelect || node.getCategoryCheckItem().getCheckItem() != null) {
                    onSelectListener.onNodeSelected(node.getCategoryCheckItem());
                }

            }
        }
    }

    /**
     * Receives the picked node's CategoryCheckItemNode, from both the select button and leaf row
     * clicks.
     */
    public interface OnNodeSelectListener {
        void onNodeSelected(CategoryCheckItemNode categoryCheckItemNode);
    }

    private Spannable applyHighlight(int color, Spannable spannable, String pattern) {
        // Called only with a non-empty keyword, since bindView tests TextUtils.isEmpty first. When
        // the pattern is absent the input is returned as is; otherwise a copy gets a colour span
        // over each match.
        String str = spannable.toString();
        int index = str.indexOf(pattern);
        if (index < 0) {
            return spannable;
        }
        Spannable mWorkingSpannable = new SpannableString(spannable);
        // Each search resumes after the previous match, so matches never overlap. In "abcab" with
        // "ab" the spans cover 0 to 2 and 3 to 5; in "aaa" with "aa" only 0 to 2 is coloured.
        while (index >= 0) {
            mWorkingSpannable.setSpan(new ForegroundColorSpan(color),
                    Math.min(index, spannable.length()),
                    Math.min(index + pattern.length(), spannable.length()),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // move to next possible segment
            index = str.indexOf(pattern, index + pattern.length());
        }
        return mWorkingSpannable;
    }
}
