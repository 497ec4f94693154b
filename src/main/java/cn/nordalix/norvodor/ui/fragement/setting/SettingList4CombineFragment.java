/*
 * Shows a settings list with a single switch row, the issue-photo download option, whose checked
 * state is read from AutoSyncSettings when the view is created and written back to it on each tap.
 */
package cn.nordalix.norvodor.ui.fragement.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.tabs.MenuSettingAdapter;
import app.setting2.AutoSyncSettings;
import cn.nordalix.norvodor.R;
import cn.nordalix.widget.fragment.BaseFragment;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;

public class SettingList4CombineFragment extends BaseFragment {

    public static final String TAG = "SettingList4CombineFragment";
    protected View rootView;
    protected ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.norvodor_fragment_setting4combine, container, false);
        listView = (ListView) rootView.findViewById(R.id.lv_app_system);
        initDownloadPhotoList();
        return rootView;
    }

    /**
     * Builds one row per title resource in resArr. Only the download-photo title is made checkable
     * and given its stored value, so any other title added here would show as a plain row.
     */
    private void initDownloadPhotoList() {
        int[] resArr = new int[]{
                R.string.norvodor_setting_download_photo
        };
        final ArrayList<MenuSettingAdapter.MenuItem2> items = new ArrayList<>();
        for (int res : resArr) {
            MenuSettingAdapter.MenuItem2 item = new MenuSettingAdapter.MenuItem2();
            item.setTitleRes(res);
            if (item.getTitleRes() == R.string.norvodor_setting_download_photo) {
                item.setCheckable(true);
                item.setChecked(AutoSyncSettings.instance.isDownloadIssuePhoto());
            }
            items.add(item);
        }
        final MenuSettingAdapter adapter = new MenuSettingAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the click to the GrowingIO autotrack SDK before the row is handled.
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                // Toggling comes before getItem so the value saved below is the row's state after
                // this tap, not before it.
                adapter.toggleItem(position);
                MenuSettingAdapter.MenuItem2 item = adapter.getItem(position);
                // Matches on the title resource rather than the position, so reordering resArr
                // does not change which row saves the setting.
                if (item.getTitleRes() == R.string.norvodor_setting_download_photo) {
                    AutoSyncSettings.instance.setDownloadIssuePhoto(item.isChecked());
                }
            }
        });
    }
}
