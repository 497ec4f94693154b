/*
 * Maps data binding layout ids and variable ids for the login module, and lists the other modules'
 * mappers to consult. Both lookup tables for layouts are empty, so the layout methods find
 * nothing. getDataBinder returns null for every layout id, and getLayoutId returns 0 for every
 * tag. Only the variable-id table in BrIdLookup holds entries, and convertBrIdToString reads it.
 */
package cn.nordalix.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty table, so get returns SparseIntArray's default of 0 for every key and the
     * localizedLayoutId > 0 branches below are never entered.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    /**
     * Returns four new mapper instances on each call, so lookups this module cannot answer go to
     * the listed modules.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList result = new ArrayList(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new cn.nordalix.bizbase.DataBinderMapperImpl());
        result.add(new cn.nordalix.widget.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids 0 to 2 give a name; any other id gives null from SparseArray.get.
        String tmpVal = (String)DataBinderMapperImpl.BrIdLookup.brIds.get(id);
        return tmpVal;
    }

    /**
     * With no layouts registered, this returns null for any layoutId without reading the view's
     * tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            switch(localizedLayoutId) {
            }
        }

        return null;
    }

    /**
     * A null tag returns 0 before the map lookup; any other tag also returns 0 because the map is
     * empty.
     */
    @Override
    public int getLayoutId(String tag) {
        if(tag == null) {
            return 0;
        } else {
            Integer tmpVal = (Integer)DataBinderMapperImpl.LayoutIdLookup.layoutIds.get(tag);
            return tmpVal == null?0:tmpVal.intValue();
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        if(view != null && view.length != 0) {
            int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
            if(localizedLayoutId > 0) {
                Object tag = view[0].getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }

            return null;
        } else {
            return null;
        }
    }

    private static class LayoutIdLookup {
        static final HashMap<String, Integer> layoutIds = new HashMap(0);

        private LayoutIdLookup() {
        }
    }

    private static class BrIdLookup {
        static final SparseArray<String> brIds = new SparseArray(3);

        private BrIdLookup() {
        }

        static {
            brIds.put(0, "_all");
            brIds.put(1, "endDay");
            brIds.put(2, "startDay");
        }
    }
}
