/*
 * Chained setters for an item-row model, covering its items, id label, clickable flag, title,
 * required and last-item flags and select listener.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import com.airbnb.epoxy.OnModelClickListener;

import java.util.List;

public interface ItemRowModelBuilder {

    ItemRowModelBuilder itemList(List itemList);

    ItemRowModelBuilder id(CharSequence label);

    ItemRowModelBuilder clickable(Boolean clickable);

    ItemRowModelBuilder isKeyRequired(boolean isKeyRequired);

    ItemRowModelBuilder title(CharSequence title);

    ItemRowModelBuilder isLastItem(boolean isLastItem);

    ItemRowModelBuilder onSelectListener(OnModelClickListener onSelectListener);
}
