/*
 * Maps this module's eleven layout resources to their generated binding classes, and back from tag
 * strings to resource ids. getDataBinder translates a resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP into a local index from 1 to 11. It then requires the root view's tag
 * to equal the matching "layout/<name>_0" string before constructing the binding. getLayoutId does
 * the reverse lookup from tag to resource id through InnerLayoutIdLookup. convertBrIdToString
 * turns a local property index into its name, and collectDependencies returns the mappers of three
 * further libraries, which the data binding runtime consults as well.
 */
package cn.nordalix.widget;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.widget.dotted.DateFilterBindingImpl;
import app.widget.dotted.CalendarDialogBindingImpl;
import app.widget.dotted.DottedLineBindingImpl;
import app.widget.dotted.FilterItemBinding;
import app.widget.dotted.FilterTreeBinding;
import app.widget.dotted.ListViewBinding;
import app.widget.dotted.MoreDataBindingImpl;
import app.widget.dotted.NodeListBinding;
import app.widget.dotted.RadioFilterBinding;
import app.widget.dotted.TabToggleBindingImpl;
import app.widget.dotted.ViewOnlyBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean the layout is not one of this module's.
   */
  private static final int LAYOUT_DOTTEDLINE = 1;

  private static final int LAYOUT_FRAGMENTCALENDARRANGE = 2;

  private static final int LAYOUT_ITEMMODULEWIDGETMOREDETAIL = 3;

  private static final int LAYOUT_ITEMMODULEWIDGETTIMESPAN = 4;

  private static final int LAYOUT_LAYOUTBASEMULTILAYERTABANDFILTERBAR = 5;

  private static final int LAYOUT_LAYOUTBASESUBFILTERITEM = 6;

  private static final int LAYOUT_LAYOUTBASESUBTREEMULTICHOICEFILTER = 7;

  private static final int LAYOUT_LAYOUTMULTILAYERTABANDFILTERBAR = 8;

  private static final int LAYOUT_VIEWBASECRUMBFILTER = 9;

  private static final int LAYOUT_VIEWBASECRUMBMULTICHOICEFILTER = 10;

  private static final int LAYOUT_VIEWCOMMONDASHLINE = 11;

  /**
   * Sized for the eleven entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Each resource id maps to exactly one local index. A layout left out here is never bound by
    // this mapper, even if it has a case below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dotted_line, LAYOUT_DOTTEDLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar_range, LAYOUT_FRAGMENTCALENDARRANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_module_widget_more_detail, LAYOUT_ITEMMODULEWIDGETMOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_module_widget_time_span, LAYOUT_ITEMMODULEWIDGETTIMESPAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_multilayer_tab_and_filter_bar, LAYOUT_LAYOUTBASEMULTILAYERTABANDFILTERBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_sub_filter_item, LAYOUT_LAYOUTBASESUBFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_sub_tree_multi_choice_filter, LAYOUT_LAYOUTBASESUBTREEMULTICHOICEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_multilayer_tab_and_filter_bar, LAYOUT_LAYOUTMULTILAYERTABANDFILTERBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_base_crumb_filter, LAYOUT_VIEWBASECRUMBFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_base_crumb_multi_choice_filter, LAYOUT_VIEWBASECRUMBMULTICHOICEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_common_dash_line, LAYOUT_VIEWCOMMONDASHLINE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown ids, such as a layout from another module, give 0, skip the switch and end in the
    // null return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Only the view's tag identifies which generated layout was inflated, so a known layout id
      // without a tag is treated as an error rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DOTTEDLINE: {
          // The tag must match exactly. For example, a dotted_line view tagged
          // "layout/dotted_line_0" yields a DottedLineBindingImpl, while any other tag throws, so
          // a tag renamed in one place but not in InnerLayoutIdLookup breaks both directions.
          if("layout/dotted_line_0".equals(tag)) {
            return new DottedLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dotted_line is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDARRANGE: {
          if("layout/fragment_calendar_range_0".equals(tag)) {
            return new CalendarDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_range is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODULEWIDGETMOREDETAIL: {
          if("layout/item_module_widget_more_detail_0".equals(tag)) {
            return new MoreDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_module_widget_more_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODULEWIDGETTIMESPAN: {
          if("layout/item_module_widget_time_span_0".equals(tag)) {
            return new DateFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_module_widget_time_span is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASEMULTILAYERTABANDFILTERBAR: {
          if("layout/layout_base_multilayer_tab_and_filter_bar_0".equals(tag)) {
            return new TabToggleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_multilayer_tab_and_filter_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASESUBFILTERITEM: {
          if("layout/layout_base_sub_filter_item_0".equals(tag)) {
            return new FilterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_sub_filter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASESUBTREEMULTICHOICEFILTER: {
          if("layout/layout_base_sub_tree_multi_choice_filter_0".equals(tag)) {
            return new FilterTreeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_sub_tree_multi_choice_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMULTILAYERTABANDFILTERBAR: {
          if("layout/layout_multilayer_tab_and_filter_bar_0".equals(tag)) {
            return new RadioFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_multilayer_tab_and_filter_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBASECRUMBFILTER: {
          if("layout/view_base_crumb_filter_0".equals(tag)) {
            return new NodeListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_base_crumb_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBASECRUMBMULTICHOICEFILTER: {
          if("layout/view_base_crumb_multi_choice_filter_0".equals(tag)) {
            return new ListViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_base_crumb_multi_choice_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMMONDASHLINE: {
          if("layout/view_common_dash_line_0".equals(tag)) {
            return new ViewOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_common_dash_line is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every local index from 1
    // to 11 has its own case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No layout here is built from several root views, so
      // even a known id with a tagged first view ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so only 0, 1 and 2 produce a name. For
    // example, 1 gives "endDay" and 5 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the three mappers added below, returned in the order they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.nordalix.bizbase.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested static class, its table is built only when convertBrIdToString first touches
   * it. Index 0 always names the catch-all "_all" entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "endDay");
      sKeys.put(2, "startDay");
    }
  }

  /**
   * Keyed by the same tag strings that getDataBinder compares against, so adding or renaming a
   * layout means updating this table, INTERNAL_LAYOUT_ID_LOOKUP and the switch together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/dotted_line_0", R.layout.dotted_line);
      sKeys.put("layout/fragment_calendar_range_0", R.layout.fragment_calendar_range);
      sKeys.put("layout/item_module_widget_more_detail_0", R.layout.item_module_widget_more_detail);
      sKeys.put("layout/item_module_widget_time_span_0", R.layout.item_module_widget_time_span);
      sKeys.put("layout/layout_base_multilayer_tab_and_filter_bar_0", R.layout.layout_base_multilayer_tab_and_filter_bar);
      sKeys.put("layout/layout_base_sub_filter_item_0", R.layout.layout_base_sub_filter_item);
      sKeys.put("layout/layout_base_sub_tree_multi_choice_filter_0", R.layout.layout_base_sub_tree_multi_choice_filter);
      sKeys.put("layout/layout_multilayer_tab_and_filter_bar_0", R.layout.layout_multilayer_tab_and_filter_bar);
      sKeys.put("layout/view_base_crumb_filter_0", R.layout.view_base_crumb_filter);
      sKeys.put("layout/view_base_crumb_multi_choice_filter_0", R.layout.view_base_crumb_multi_choice_filter);
      sKeys.put("layout/view_common_dash_line_0", R.layout.view_common_dash_line);
    }
  }
}
