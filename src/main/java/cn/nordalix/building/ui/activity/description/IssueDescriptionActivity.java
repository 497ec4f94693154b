/*
 * Edits a free-text issue description and offers common phrases taken from past description logs.
 * A check item key takes precedence over a category key, and a key that resolves fills the chip
 * list with that item's or category's phrases. Done returns the text as ISSUE_DESCRIPTION with
 * RESULT_OK.
 */
package cn.nordalix.building.ui.activity.description;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import app.building.helper.CategoryCache;
import app.building.helper.CheckItemCache;
import app.building.helper.IssueDescLogHelper;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class IssueDescriptionActivity extends BaseDescriptionActivity {
    private String checkItemKey;
    private String categoryKey;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every window focus change, including losing focus.
        focusInput();
    }

    @Override
    protected void initData() {
        super.initData();

        // A null intent logs and finishes, and the early return skips the phrase lookup.
        if (getIntent() == null) {
            Logger.error("启动参数错误");
            finish();
            return;
        }
        issueDescription = getIntent().getStringExtra("ISSUE_DESCRIPTION");
        categoryKey = getIntent().getStringExtra("CATEGORY_KEY");
        checkItemKey = getIntent().getStringExtra("CHECK_ITEM_KEY");

        // Calls setText directly, so unlike setInputText the cursor is not moved to the end.
        inputEditText.setText(issueDescription);
        // 获取历史日志中的常用描述
        List<String> commonIssues = new ArrayList<>();
        // When both keys are present, the category key is ignored even if the check item cannot be
        // found.
        if (!TextUtils.isEmpty(checkItemKey)) {
            CheckItem checkItem = CheckItemCache.getInstance().getCheckItem(checkItemKey);
            if (checkItem != null) {
                List<String> commonIssuesByItem = IssueDescLogHelper.getInstance().getCommonIssuesByItem(checkItem);
                commonIssues.addAll(commonIssuesByItem);
            }
        } else if (!TextUtils.isEmpty(categoryKey)) {
            Category category = CategoryCache.getInstance().getCategory(categoryKey);
            if (category != null) {
                List<String> commonIssuesByCategory = IssueDescLogHelper.getInstance().getCommonIssuesByCategory(category);
                commonIssues.addAll(commonIssuesByCategory);
            }
        }

        // Also called with an empty list, so that the no-phrase hint is shown.
        showCommonIssues(commonIssues);
    }

    @Override
    void submitResult() {
        Intent intent = new Intent();
        intent.putExtra("ISSUE_DESCRIPTION", inputEditText.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
