/*
 * Lets the user type or pick a description for a project custom setting and returns it to the
 * launching screen. initData reads the launch extras, loads the project setting and builds one of
 * three layouts from its main type: a plain list of stored descriptions, a pick-only list of child
 * settings, or a category list that must be used before descriptions load and typing is enabled.
 * categorySetting is the shared state: showSelectedSetting sets it, onWindowFocusChanged checks it
 * before refreshing, and finishWithResult sends its id back. start launches the screen with
 * request code 16, and finishWithResult answers with the project id, the category id and the typed
 * text.
 */
package cn.nordalix.house.ui.activity.description;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.nordalix.brirevio.db.dataobject.house.HouseProjCustomSetting;
import cn.nordalix.house.R;
import cn.nordalix.house.biz.service.CustomSettingService;

import java.util.List;

import lib.common.base.Constants;
import cn.nordalix.util.common.ToastUtils;

public class CustomDescriptionActivity extends BaseDescriptionActivity {

    /**
     * Stays DEFAULT_ID when the extra is missing, and the project lookup then decides whether the
     * screen can run.
     */
    private long projectCustomSettingId = Constants.DEFAULT_ID;
    /**
     * Null only when the launch failed; onWindowFocusChanged relies on this to do nothing after
     * finish.
     */
    private HouseProjCustomSetting projectSetting;
    /**
     * Category chosen under main type 3, possibly preset from the launch intent; null until one is
     * chosen.
     */
    private HouseProjCustomSetting categorySetting;

    @Override
    protected void initData() {
        super.initData();
        String hint = getString(R.string.building_add_word_or_select_description);
        descriptionInput.setHint(hint);
        commonDescriptionTitle.setText(R.string.building_common_description);
        noCommonDescriptionTitle.setText(R.string.building_no_common_description);

        Intent intent = getIntent();
        desc = intent.getStringExtra("DESC");

        projectCustomSettingId = intent.getLongExtra("PROJECT_CUSTOM_SETTING_ID", Constants.DEFAULT_ID);
        long customDescCategoryId = intent.getLongExtra("CUSTOM_DESCRIPTION_CATEGORY_ID", Constants.DEFAULT_ID);
        // The category lookup is skipped when no category id was passed, leaving categorySetting
        // null.
        if (customDescCategoryId != Constants.DEFAULT_ID) {
            categorySetting = CustomSettingService.getInstance().getSetting(customDescCategoryId);
        }
        projectSetting = CustomSettingService.getInstance().getSetting(projectCustomSettingId);
        // Without a project setting there is no main type to build the screen from, so it shows an
        // error toast and closes before touching the layout.
        if (projectSetting == null) {
            ToastUtils.showToast(this, "启动参数错误");
            finish();
            return;
        }
        setDescription(desc);
        // main type: 1 and 4 list descriptions directly, 2 is select only, 3 is category then description
        switch (projectSetting.getMain_type()) {
            case 1:
            case 4:
                loadDescriptions(projectCustomSettingId);
                break;
            case 2:
                selectionLayout.setVisibility(View.VISIBLE);
                selectedDescView.setVisibility(View.GONE);
                descriptionInput.setVisibility(View.GONE);
                commonDescLayout.setVisibility(View.GONE);
                List<HouseProjCustomSetting> list = CustomSettingService.getInstance().getChildSettings(projectCustomSettingId);
                descAdapter.setSettingList(list);
                descListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HouseProjCustomSetting setting = descAdapter.getItem(position);
                        setDescription(setting.getValue());
                        finishWithResult();
                    }
                });
                break;
            case 3:
                selectionLayout.setVisibility(View.VISIBLE);
                List<HouseProjCustomSetting> list2 = CustomSettingService.getInstance().getChildSettings(projectCustomSettingId);
                descAdapter.setSettingList(list2);
                // With no preset category only the category list is shown, and typing stays
                // disabled until a category is tapped.
                if (categorySetting == null) {
                    selectedDescView.setVisibility(View.GONE);
                    commonDescLayout.setVisibility(View.GONE);
                    descListView.setVisibility(View.VISIBLE);
                    descAdapter.setSelectedSetting(categorySetting);
                } else {
                    // A preset category has the same id as itself, so no change is detected and
                    // the passed-in description is kept.
                    showSelectedSetting(categorySetting);
                }

                // Tapping the shown category reopens the list to choose again; input is disabled
                // until the next choice.
                selectedDescView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedDescView.setVisibility(View.GONE);
                        descListView.setVisibility(View.VISIBLE);
                        commonDescLayout.setVisibility(View.GONE);
                        updateInputState(false);
                    }
                });

                descListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        HouseProjCustomSetting setting = descAdapter.getItem(position);
                        showSelectedSetting(setting);
                    }
                });
                // Sets the input state for whichever view is now visible; with a preset category
                // this refreshes the descriptions again.
                updateInputState(false);
                break;
        }
    }

    @Override
    void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("PROJECT_CUSTOM_SETTING_ID", projectCustomSettingId);
        if (categorySetting != null) {
            intent.putExtra("CUSTOM_DESCRIPTION_CATEGORY_ID", categorySetting.getId());
        }
        intent.putExtra("DESC", descriptionInput.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (projectSetting == null) {
            return;
        }
        switch (projectSetting.getMain_type()) {
            case 1:
            case 4:
                refreshDescriptions();
                break;
            case 3:
                if (categorySetting != null) {
                    refreshDescriptions();
                }
                break;
        }
    }

    @Override
    void onNoCategorySelected() {
        // do nothing
    }

    private void showSelectedSetting(HouseProjCustomSetting setting) {
        // A change counts only when replacing a different, non-null category. For example, going
        // from id 5 to id 7 gives true and clears the text, while a first choice coming from null
        // gives false.
        boolean categorySettingChange = false;
        if (categorySetting != null && !categorySetting.getId().equals(setting.getId())) {
            categorySettingChange = true;
        }
        categorySetting = setting;
        if (categorySetting != null) {
            selectedDescView.setVisibility(View.VISIBLE);
            selectedDescView.setText(categorySetting.getValue());
            descListView.setVisibility(View.GONE);
            commonDescLayout.setVisibility(View.VISIBLE);
            descAdapter.setSelectedSetting(categorySetting);
            descAdapter.notifyDataSetChanged();
            loadDescriptions(categorySetting.getId());

            // This runs after the category list is hidden, so updateInputState sees the selected
            // view as visible and enables input.
            updateInputState(categorySettingChange);
        }
    }

    private void updateInputState(boolean categoryChange) {
        // Only main type 3 gates input on a category; the other types leave the input as initData
        // set it.
        if (projectSetting.getMain_type() == 3) {
            if (selectedDescView.getVisibility() == View.VISIBLE) {
                descriptionInput.setEnabled(true);
                descriptionInput.setHint(R.string.building_add_word_or_select_description);
                if (categoryChange) {
                    setDescription("");
                }
                refreshDescriptions();
            } else {
                descriptionInput.setEnabled(false);
                descriptionInput.setHint(R.string.building_choose_category_and_input_more);
            }
        }
    }

    private void loadDescriptions(Long customSettingId) {
        // The common-description area is made visible before it is filled, so the list is shown
        // even when it is empty.
        commonDescLayout.setVisibility(View.VISIBLE);
        showDescriptions(CustomSettingService.getInstance().getDescriptionList(customSettingId));
    }

    public static void start(Activity activity, Long projCustomSettingId, String desc, Long customDescCategoryId) {
        Intent intent = new Intent(activity, CustomDescriptionActivity.class);
        intent.putExtra("DESC", desc);
        intent.putExtra("PROJECT_CUSTOM_SETTING_ID", projCustomSettingId);
        intent.putExtra("CUSTOM_DESCRIPTION_CATEGORY_ID", customDescCategoryId);
        // Callers must match request code 16 in onActivityResult to receive the
        // PROJECT_CUSTOM_SETTING_ID, CUSTOM_DESCRIPTION_CATEGORY_ID and DESC extras.
        activity.startActivityForResult(intent, 16);
    }
}
