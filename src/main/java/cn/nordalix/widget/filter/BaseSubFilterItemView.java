/*
 * A collapsible single-choice picker over a tree. A header row shows the current pick, and tapping
 * it shows or hides a list panel. Tapping a row that has children descends into them: the level
 * being left goes onto pathStack and the tapped item onto pathList. A row without children is
 * picked. The breadcrumb row steps back one level, and the select-all label picks the deepest
 * opened item, or null at the top. A pick is always stored; when a listener is set, the pick is
 * also reported, shown in the header, and the panel is toggled.
 */
package cn.nordalix.widget.filter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.widget.dotted.ListPanelBinding;

import cn.nordalix.widget.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import adapter.BaseRecyclerAdapter;

public abstract class BaseSubFilterItemView<T> extends LinearLayout {
    private ListPanelBinding binding;

    protected NameAdapter adapter;

    /**
     * Each entry is the row list of a level that was left; within this class it stays the same
     * size as pathList, because chooseItem pushes to both and the back click removes from both.
     */
    protected Stack pathStack = new Stack<>();
    protected List pathList = new LinkedList<>();

    /**
     * Written only by confirmItem; null means select-all was used at the top level.
     */
    private Object selectedItem = null;
    protected OnNodeSelectListener listener;

    public abstract String getItemName(Object obj);

    public abstract int getItemTitleResId();

    public abstract List getChildren(Object obj);

    public BaseSubFilterItemView(Context context) {
        this(context, null);
    }

    public BaseSubFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_base_sub_filter_item, this, true);
        // Runs during construction, so getItemTitleResId overrides are called before subclass
        // fields are initialized.
        resetItemTitle();
        binding.llSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single handler toggles the panel: it collapses an open panel or opens a closed
                // one, swapping the arrow icon to match.
                if (binding.llThird.getVisibility() == View.VISIBLE) {
                    binding.llThird.setVisibility(View.GONE);
                    binding.ivImage.setBackgroundResource(R.drawable.ic_black_expand_down);
                } else {
                    binding.llThird.setVisibility(View.VISIBLE);
                    binding.ivImage.setBackgroundResource(R.drawable.ic_black_expand_up);
                }
            }
        });
        // The anonymous subclass forwards naming and coloring to this view's overridable methods,
        // so subclasses control how rows look.
        adapter = new NameAdapter(this.getContext(), null) {
            @Override
            String getItemName(Object item) {
                return BaseSubFilterItemView.this.getItemName(item);
            }

            @Override
            int getItemColor(Object item) {
                return BaseSubFilterItemView.this.getItemColor(item);
            }
        };
        binding.lvItems.setAdapter(adapter);
        binding.lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapter.getItem(i);
                chooseItem(item);
            }
        });
        binding.llFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the top level the stack is empty, so nothing is removed and the click only
                // re-renders the path, which hides the breadcrumb row.
                if (!pathStack.isEmpty()) {
                    // The path entry is removed before refreshPathText so the breadcrumb shows the
                    // parent level; the popped list is the set of rows that were on screen when
                    // that entry was opened.
                    pathList.remove(pathList.size() - 1);
                }
                refreshPathText();
                if (!pathStack.isEmpty()) {
                    List levelData = (List) pathStack.pop();
                    adapter.setData(levelData);
                }
            }
        });
        binding.tvThird.setText(getSelectAllTitleResId());
        binding.tvThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms the item whose children are listed now; after opening Region and then
                // City, for example, this confirms City.
                if (pathList.size() > 0) {
                    Object confirmObj = pathList.get(pathList.size() - 1);
                    confirmItem(confirmObj);
                } else {
                    confirmItem(null);
                }
            }
        });
    }

    private void chooseItem(Object item) {
        // Descends only when getChildren returns a non-empty list; null and empty lists both make
        // the item a leaf that is confirmed at once.
        List children = getChildren(item);
        if (children != null && !children.isEmpty()) {
            pathList.add(item);
            refreshPathText();
            // The current rows must be captured before setData replaces them, otherwise going back
            // would restore the child list instead of the parent level.
            pathStack.push(adapter.getData());
            adapter.setData(children);
        } else {
            confirmItem(item);
        }
    }

    private void confirmItem(Object item) {
        selectedItem = item;
        // Without a listener, only selectedItem changes; the header text and the panel stay as
        // they are.
        if (listener != null) {
            listener.onNodeSelected(item);
            if (item == null) {
                binding.tvSecond.setText(getItemTitleResId());
                binding.tvSecond.setTextColor(getContext().getResources().getColor(R.color.primary_text_color));
            } else {
                binding.tvSecond.setText(getItemName(item));
                binding.tvSecond.setTextColor(getItemColor(item));
            }
            // Reuses the header's toggle handler, so an open panel collapses and a closed one
            // opens.
            binding.llSecond.performClick();
        }
    }

    private void refreshPathText() {
        // Builds a breadcrumb such as Region/City: every segment after the first gets a leading
        // slash, earlier segments use theme_secondary_text, and the last uses base_text_black_3.
        if (pathList.size() > 0) {
            binding.llFirst.setVisibility(View.VISIBLE);
            // Cleared first because the segments are appended one at a time.
            binding.tvFirst.setText("");
            for (int i = 0; i < pathList.size(); i++) {
                String pathItem = getItemName(pathList.get(i));
                pathItem = i == 0 ? pathItem : "/" + pathItem;

                if (i == (pathList.size() - 1)) {
                    SpannableString spannableString = new SpannableString(pathItem);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.base_text_black_3));
                    spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvFirst.append(spannableString);
                } else {
                    SpannableString spannableString = new SpannableString(pathItem);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_secondary_text));
                    spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvFirst.append(spannableString);
                }
            }
        } else {
            binding.llFirst.setVisibility(View.GONE);
        }
    }

    /**
     * Default color for list rows and for the header after a pick; subclasses may override it per
     * item.
     */
    public int getItemColor(Object item) {
        return getResources().getColor(R.color.second_text_color);
    }

    /**
     * Also read during construction, so an override must not depend on subclass fields.
     */
    protected int getSelectAllTitleResId() {
        return R.string.all;
    }

    protected void setSelectAllVisible(boolean visible) {
        if (visible) {
            binding.tvThird.setVisibility(View.VISIBLE);
        } else {
            binding.tvThird.setVisibility(View.GONE);
        }
    }

    protected void resetItemTitle() {
        binding.tvSecond.setText(getItemTitleResId());
    }

    protected void setOnFilterNodeSelectListener(OnNodeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnNodeSelectListener {
        void onNodeSelected(Object object);
    }

    /**
     * Static and abstract so setupViews can subclass it anonymously; getItemName and getItemColor
     * are package-private, so only code in this package can override them.
     */
    public abstract static class NameAdapter extends BaseRecyclerAdapter {

        public NameAdapter(Context context, List<Object> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_filter_only_name;
        }

        @Override
        public View bindView(final int position, View convertView, BaseRecyclerAdapter.ViewHolder holder) {
            TextView textView = (TextView) holder.getView(R.id.tv_name);
            textView.setText(getItemName(getItem(position)));
            textView.setTextColor(getItemColor(getItem(position)));
            return convertView;
        }

        abstract String getItemName(Object obj);

        /**
         * Uses the context held by BaseRecyclerAdapter, not the view's context.
         */
        int getItemColor(Object item) {
            return context.getResources().getColor(R.color.second_text_color);
        }
    }
}
