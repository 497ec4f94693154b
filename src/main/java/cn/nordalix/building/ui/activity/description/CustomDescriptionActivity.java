/*
 * Edits a description whose form depends on the main type of the project custom setting named by
 * PROJECT_CUSTOM_SETTING_ID. Types 1 and 4 offer free text plus the setting's common values. Type
 * 2 shows only a list of child settings, and a tap submits that child's value at once. Type 3 is
 * two steps: choose a child category, then type text or pick from that category's common values,
 * with the input disabled until a category is chosen. selectedCategory carries the choice through
 * showCategory, refreshInputState and submitResult, and the result returns it so a later launch
 * can restore it.
 */
package cn.nordalix.building.ui.activity.description;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting;
import cn.nordalix.building.R;
import app.base2.DefaultValues;
import app.building.helper.ProjCustomSettingHelper;
import logging.Logger;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.List;

public class CustomDescriptionActivity extends BaseDescriptionActivity {
    private long settingId = DefaultValues.invalidLong;
    private BuildingProjCustomSetting projectSetting;
    /**
     * The child category chosen in type 3; it may be preset from the intent and is returned by
     * submitResult.
     */
    private BuildingProjCustomSetting selectedCategory;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stays null when initData has finished the activity early, so nothing below runs.
        if (projectSetting == null) {
            return;
        }
        // Types 1 and 4 show the keyboard, type 3 shows it only once a category is chosen, and
        // type 2 has no input, so nothing happens.
        switch (projectSetting.getMain_type()) {
            case 1:
            case 4:
                focusInput();
                break;
            // Case 3 falls into default, which only breaks.
            case 3:
                if (selectedCategory != null) {
                    focusInput();
                }
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // super wires the shared listeners and the adapter first; this override then swaps the
        // hint texts and reads the extras.
        super.initData();

        inputEditText.setHint(R.string.building_add_word_or_select_description);
        commonTitleView.setText(R.string.building_common_description);
        noCommonHintView.setText(R.string.building_no_common_description);

        // 获取默认问题描述和问题描述分类，并定位设置项
        issueDescription = getIntent().getStringExtra("ISSUE_DESCRIPTION");
        settingId = getIntent().getLongExtra("PROJECT_CUSTOM_SETTING_ID", DefaultValues
                .invalidLong);

        long settingCategoryId = getIntent().getLongExtra("CUSTOM_DESCRIPTION_CATEGORY_ID", DefaultValues
                .invalidLong);
        // A previous category is looked up only when its extra is present; a failed lookup returns
        // null and leaves the screen in the no-category state.
        if (settingCategoryId != DefaultValues.invalidLong) {
            selectedCategory = ProjCustomSettingHelper.getInstance().getSettingById(settingCategoryId);
        }
        projectSetting = ProjCustomSettingHelper.getInstance().getSettingById(settingId);
        // An absent or unknown setting ID logs, finishes, and returns before any branch can use
        // the null setting.
        if (projectSetting == null) {
            Logger.error("启动参数错误");
            finish();
            return;
        }
        setInputText(issueDescription);

        // A main type outside 1 to 4 matches no branch and leaves the base layout unchanged.
        switch (projectSetting.getMain_type()) {
            case 1:
            case 4: {
                loadCommonDescriptions(settingId);
                break;
            }
            // Type 2 is pick-only, so the input and the common values are hidden.
            case 2: {
                categoryRoot.setVisibility(View.VISIBLE);
                categorySelectedView.setVisibility(View.GONE);
                inputEditText.setVisibility(View.GONE);
                commonIssueRoot.setVisibility(View.GONE);

                List<BuildingProjCustomSetting> children = ProjCustomSettingHelper.getInstance().getSettingsByParentId(settingId);
                categoryAdapter.setData(children);
                categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                            long l) {
                        ViewClickInjector.adapterViewOnItemClick(this, adapterView, view, position, l);
                        // The tapped child's value is written into the input and submitted, so it
                        // becomes ISSUE_DESCRIPTION; selectedCategory is not changed here.
                        setInputText(((BuildingProjCustomSetting) categoryAdapter.getItem(position))
                                .getValue());
                        submitResult();
                    }
                });
                break;
            }
            case 3: {
                categoryRoot.setVisibility(View.VISIBLE);
                List<BuildingProjCustomSetting> children = ProjCustomSettingHelper.getInstance().getSettingsByParentId(settingId);
                categoryAdapter.setData(children);

                // With no preset category the list is shown and setSelectedSetting(null) clears
                // any highlight.
                if (selectedCategory == null) {
                    categorySelectedView.setVisibility(View.GONE);
                    commonIssueRoot.setVisibility(View.GONE);
                    categoryListView.setVisibility(View.VISIBLE);
                    categoryAdapter.setSelectedSetting(selectedCategory);
                } else {
                    showCategory(selectedCategory);
                }

                // Tapping the chosen-category label hides it and reopens the list, and because the
                // label is then hidden, refreshInputState disables the input.
                categorySelectedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewClickInjector.viewOnClick(this, view);
                        categorySelectedView.setVisibility(View.GONE);
                        categoryListView.setVisibility(View.VISIBLE);
                        commonIssueRoot.setVisibility(View.GONE);
                        refreshInputState(false);
                    }
                });
                categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                            long l) {
                        ViewClickInjector.adapterViewOnItemClick(this, adapterView, view, position, l);
                        showCategory((BuildingProjCustomSetting) categoryAdapter.getItem(position));
                    }
                });
                // Runs after any showCategory call, so it sees the final label visibility.
                refreshInputState(false);
                break;
            }
        }
    }

    private void showCategory(BuildingProjCustomSetting category) {
        // True only when an earlier category exists with a different ID. For example, going from 5
        // to 7 gives true and the text is cleared, while a first pick or picking 5 again gives
        // false and the text is kept.
        boolean isCategoryChanged = selectedCategory != null && !selectedCategory.getId().equals(category.getId());
        selectedCategory = category;
        if (selectedCategory != null) {
            categorySelectedView.setVisibility(View.VISIBLE);
            categorySelectedView.setText(selectedCategory.getValue());
            categoryListView.setVisibility(View.GONE);
            commonIssueRoot.setVisibility(View.VISIBLE);

            categoryAdapter.setSelectedSetting(selectedCategory);
            categoryAdapter.notifyDataSetChanged();

            // The common values come from the chosen child's ID, not from settingId.
            loadCommonDescriptions(selectedCategory.getId());
            refreshInputState(isCategoryChanged);
        }
    }

    private void loadCommonDescriptions(Long settingId) {
        commonIssueRoot.setVisibility(View.VISIBLE);
        List<String> commonIssues = ProjCustomSettingHelper.getInstance().getSettingValues(settingId);
        showCommonIssues(commonIssues);
    }

    // 刷新输入框状态
    private void refreshInputState(boolean isCategoryChanged) {
        // Only type 3 gates the input; for other types this method changes nothing.
        if (projectSetting.getMain_type() == 3) {
            // The label's visibility serves as the "category chosen" flag, so showCategory sets
            // the visibility before calling this method.
            if (categorySelectedView.getVisibility() == View.VISIBLE) {
                inputEditText.setEnabled(true);
                inputEditText.setHint(R.string.building_add_word_or_select_description);
                if (isCategoryChanged) {
                    setInputText("");
                }
                focusInput();
            } else {
                // 未选择二级分类时，禁用输入框
                inputEditText.setEnabled(false);
                inputEditText.setHint(R.string.building_choose_category_and_input_more);
            }
        }
    }

    @Override
    void submitResult() {
        // settingId is always returned, the category ID only when one was chosen, and the
        // description is whatever the input currently holds.
        Intent intent = new Intent();
        // 保存本次修改的选项ID和二级菜单
        intent.putExtra("PROJECT_CUSTOM_SETTING_ID", settingId);
        if (selectedCategory != null) {
            intent.putExtra("CUSTOM_DESCRIPTION_CATEGORY_ID", selectedCategory.getId());
        }
        intent.putExtra("ISSUE_DESCRIPTION", inputEditText.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
