/*
 * Issue description screen. It reads the current text and an optional check-item or category key
 * from the launching intent, loads matching suggestions, and returns the edited text. Callers
 * launch it through start(), which uses startActivityForResult. On done, the caller's
 * onActivityResult gets RESULT_OK with the text in the DESC extra.
 */
package cn.nordalix.house.ui.activity.description;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.nordalix.bizbase.util.UmengAnalytics;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;

import app.house.helper.CheckItemService2;
import app.house.helper.IssueDescLogManager;

import java.util.ArrayList;

import com.alibaba.android.arouter.launcher.ARouter;

import logging.Logger;

/** 描述界面 */
public class IssueDescriptionActivity extends AbstractDescriptionActivity {

    /**
     * Resolved through ARouter in the constructor, before onCreate, so it is ready when setupViews
     * looks up a category.
     */
    private CategoryBaseService categoryService;
    private String categoryKey;
    private String checkItemKey;

    public IssueDescriptionActivity() {
        categoryService =
                (CategoryBaseService) ARouter.getInstance().navigation(CategoryBaseService.class);
    }

    /**
     * Null keys are left out of the intent, so getStringExtra later returns null and
     * TextUtils.isEmpty skips that lookup. The caller matches request code 15 in onActivityResult.
     */
    public static void start(
            Activity activity, String desc, String categoryKey, String checkItemKey) {
        Intent intent = new Intent(activity, IssueDescriptionActivity.class);
        intent.putExtra("DESC", desc);
        if (categoryKey != null) {
            intent.putExtra("CATEGORY_KEY", categoryKey);
        }
        if (checkItemKey != null) {
            intent.putExtra("CHECK_ITEM_KEY", checkItemKey);
        }
        activity.startActivityForResult(intent, 15);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Requests the keyboard whenever window focus changes, which lets it open once the window
        // is actually shown.
        showKeyboard();
    }

    @Override
    protected void setupViews() {
        // Base setup runs first so views and listeners exist. It writes the initial empty
        // description, which the DESC text read below then replaces.
        super.setupViews();
        if (getIntent() == null) {
            Logger.error("启动参数错误");
            finish();
            return;
        }
        description = getIntent().getStringExtra("DESC");
        categoryKey = getIntent().getStringExtra("CATEGORY_KEY");
        checkItemKey = getIntent().getStringExtra("CHECK_ITEM_KEY");
        descriptionInput.setText(description);

        ArrayList<String> descs = new ArrayList<>();
        // A check-item key takes precedence; the category key is consulted only when no check-item
        // key is present. A failed lookup leaves the list empty, and showCommonIssues then shows
        // the no-suggestion hint.
        if (!TextUtils.isEmpty(checkItemKey)) {
            CheckItem activeItem = CheckItemService2.getInstance().findItem(checkItemKey);
            if (activeItem != null) {
                descs.addAll(
                        IssueDescLogManager.getInstance().getCheckItemIssueSuggestions(activeItem));
            }
        } else if (!TextUtils.isEmpty(categoryKey)) {
            Category category = categoryService.getCategoryByKey(categoryKey);
            if (category != null) {
                descs.addAll(
                        IssueDescLogManager.getInstance().getCategoryIssueSuggestions(category));
            }
        }
        showCommonIssues(descs);
    }

    @Override
    void onCommonIssueSelected() {
        UmengAnalytics.INSTANCE.trackEvent(this, "CREATE_ISSUE_COMMON_ISSUE");
    }

    @Override
    void onConfirm() {
        Intent data = new Intent();
        // Returns the text as currently shown, including any suggestions appended with semicolons.
        data.putExtra("DESC", descriptionInput.getText().toString());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
