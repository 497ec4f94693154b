/*
 * Chained setter contract for a selectable-item row model: every method returns the builder so
 * configuration reads as one chain. The two list setters take a raw `List`, so element types are
 * not checked at compile time. The boxed `Integer`, `Boolean` and `Float` setters accept null
 * where the primitive ones cannot. Ids can be given either as a `long` or as a `CharSequence`.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import java.util.List;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import com.airbnb.epoxy.StringAttributeData;
import java.util.BitSet;

public interface BasicSelectItemRowBuilder {
  BasicSelectItemRowBuilder setSelectedItems(List itemList);

  BasicSelectItemRowBuilder setItems(List colorItemList);

  BasicSelectItemRowBuilder setSelectedIndex(int titleRes);

  BasicSelectItemRowBuilder setTextColor(Integer resultTextColor);

  BasicSelectItemRowBuilder setEnabled(Boolean clickable);

  BasicSelectItemRowBuilder setTextSize(Float titleWeight);

  BasicSelectItemRowBuilder setChecked(boolean keyRequired);

  BasicSelectItemRowBuilder setMultiSelect(boolean lastItem);

  BasicSelectItemRowBuilder setBackgroundColor(Integer integer);

  BasicSelectItemRowBuilder setListener(BasicSelectItemRow.OnSelectListener onSelectListener);

  BasicSelectItemRowBuilder setHint(CharSequence title);

  BasicSelectItemRowBuilder id(long id);

  BasicSelectItemRowBuilder id(CharSequence json);
}
