/*
 * Abstract data-binding base for a polling screen. It exposes fourteen views: nine text views, two
 * cards, an item layout and two recycler views, plus one bound variable, spanCount. Subclasses
 * implement setSpanCount, and getSpanCount returns whatever value is stored.
 */
package polling.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PollingActivityBinding extends ViewDataBinding {
    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView descriptionView;

    public final TextView dateView;

    public final TextView scoreView;

    public final TextView statusView;

    public final CardView summaryCard;

    public final CardView detailCard;

    public final LinearLayout itemsLayout;

    public final RecyclerView listView;

    public final RecyclerView secondaryListView;

    public final TextView totalView;

    public final TextView countView;

    public final TextView hintView;

    /**
     * Stored by the subclass setter; reads as 0 until it is set.
     */
    protected int spanCount;

    /**
     * Stores the view references for callers; localFieldCount goes to ViewDataBinding unchanged.
     */
    protected PollingActivityBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleView, TextView subtitleView, TextView descriptionView, TextView dateView,
            TextView scoreView, TextView statusView, CardView summaryCard, CardView detailCard,
            LinearLayout itemsLayout, RecyclerView listView, RecyclerView secondaryListView,
            TextView totalView, TextView countView, TextView hintView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.dateView = dateView;
        this.scoreView = scoreView;
        this.statusView = statusView;
        this.summaryCard = summaryCard;
        this.detailCard = detailCard;
        this.itemsLayout = itemsLayout;
        this.listView = listView;
        this.secondaryListView = secondaryListView;
        this.totalView = totalView;
        this.countView = countView;
        this.hintView = hintView;
    }

    public abstract void setSpanCount(int spanCount);

    public int getSpanCount() {
        return spanCount;
    }
}
