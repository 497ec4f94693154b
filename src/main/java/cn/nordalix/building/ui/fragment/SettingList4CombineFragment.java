/*
 * Inflates the combined settings layout and keeps references to its root view and list view.
 */
package cn.nordalix.building.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.nordalix.building.R;
import cn.nordalix.widget.fragment.BaseFragment;

public class SettingList4CombineFragment extends BaseFragment {

    public static final String TAG = SettingList4CombineFragment.class.getSimpleName();
    private View rootView;

    private ListView listView;

    public SettingList4CombineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation passes false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.building_fragment_combine_setting_list,
                container, false);
        findViews();
        return rootView;
    }


    /**
     * Must run after inflation, since it looks up the list inside rootView.
     */
    private void findViews() {

        listView = (ListView) rootView.findViewById(R.id.lv_app_system);
        setupListView();

    }

    private void setupListView() {
    }
}
