/*
 * Base screen for editing an issue description: a text field with cancel and done actions, a chip
 * list of common phrases, and a category list that subclasses can show. onCreate inflates the
 * layout, binds the views and then calls initData. Subclasses override initData, call super first,
 * and then read their extras and fill the lists. Tapping a common phrase appends it to the input.
 * Done hides the keyboard and calls submitResult, which each subclass implements to return its
 * result.
 */
package cn.nordalix.building.ui.activity.description;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.building.adapter.CustomSettingAdapter;
import app.base3.BaseActivity;
import cn.nordalix.building.R;
import cn.nordalix.widget.edittext.ClearableEditText;
import app.tabs.FlowTagAdapter;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.Collections;
import java.util.List;

import decoration.SpaceItemDecoration;
import keyboard.KeyboardUtils;
import listener.ItemClickListener;

/**
 * 编辑问题描述基类
 */
public abstract class BaseDescriptionActivity extends BaseActivity {

    protected TextView cancelView;
    protected TextView doneView;
    protected ClearableEditText inputEditText;
    protected TextView commonTitleView;
    protected TextView noCommonHintView;
    protected RecyclerView commonIssueList;
    protected LinearLayout commonIssueRoot;
    protected LinearLayout categoryRoot;
    protected TextView categorySelectedView;
    protected ListView categoryListView;
    protected CustomSettingAdapter categoryAdapter;

    /**
     * super.initData shows this value before any subclass assigns it, so the field starts out
     * displaying empty text and subclasses have to set the text themselves.
     */
    protected String issueDescription = "";
    /**
     * An immutable empty list until showCommonIssues replaces it; the tap handler indexes into it,
     * so it must be the same list the adapter shows.
     */
    protected List commonIssues = Collections.EMPTY_LIST;

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.building_activity_base_description);
        // bindViews has to run first, because initData dereferences every view field.
        bindViews();
        initData();
    }

    protected void initData() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                KeyboardUtils.hideSoftInput(BaseDescriptionActivity.this, inputEditText);
                finish();
            }
        });
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                KeyboardUtils.hideSoftInput(BaseDescriptionActivity.this, inputEditText);
                submitResult();
            }
        });
        // At this point issueDescription still holds its initial empty string.
        setInputText(issueDescription);

        commonIssueList.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored while there are no phrases.
                if (commonIssues.isEmpty()) return;
                String text = (String) commonIssues.get(position);
                String currentText = String.valueOf(inputEditText.getText());
                // Existing text gets a ";" separator. For example, input "crack" plus a tap on
                // "leak" gives "crack;leak", while empty input just becomes "leak".
                if (!currentText.isEmpty()) {
                    setInputText(currentText + ";" + text);
                } else {
                    setInputText(currentText + text);
                }
                inputEditText.setSelection(inputEditText.getText().length());
            }
        }));

        // The adapter starts with no data; subclasses supply it through setData.
        categoryAdapter = new CustomSettingAdapter(this, null);
        categoryListView.setAdapter(categoryAdapter);
    }

    private void bindViews() {
        cancelView = findViewById(R.id.tv_cancel);
        doneView = findViewById(R.id.tv_done);
        inputEditText = findViewById(R.id.et_issue_description);
        commonTitleView = findViewById(R.id.tv_common_issue_title);
        noCommonHintView = findViewById(R.id.tv_no_common_issue_hint);
        commonIssueList = findViewById(R.id.rc_common_issue);
        commonIssueRoot = findViewById(R.id.ll_common_issue_root);
        categoryRoot = findViewById(R.id.ll_category_root);
        categorySelectedView = findViewById(R.id.tv_category_selected);
        categoryListView = findViewById(R.id.lv_category);
    }

    /**
     * This method is package-private, so a subclass must sit in this package to implement it.
     */
    abstract void submitResult();

    /**
     * Stores the given list itself, without copying it, and toggles between the no-phrase hint and
     * the chip list. Each non-empty call builds a new adapter and layout manager.
     */
    protected void showCommonIssues(List commonIssues) {
        this.commonIssues = commonIssues;
        if (commonIssues.isEmpty()) {
            noCommonHintView.setVisibility(View.VISIBLE);
            commonIssueList.setVisibility(View.GONE);
        } else {
            noCommonHintView.setVisibility(View.GONE);
            commonIssueList.setVisibility(View.VISIBLE);
            commonIssueList.setAdapter(new FlowTagAdapter(this, this.commonIssues) {
                @Override
                public String getTagText(int position) {
                    // Reads through the field, so the labels always match the list the tap handler
                    // indexes.
                    return (String) BaseDescriptionActivity.this.commonIssues.get(position);
                }
            });
            ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .build();
            // The spacing decoration is added only once, so calling this again does not stack the
            // gaps.
            if (commonIssueList.getItemDecorationCount() == 0) {
                commonIssueList.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset
                        (cn.nordalix.widget.R.dimen.base_common_gap_8), getResources().getDimensionPixelOffset(cn.nordalix.widget.R.dimen
                        .base_common_gap_8)));
            }
            commonIssueList.setLayoutManager(chipsLayoutManager);
        }
    }

    protected void focusInput() {
        // Posted rather than run at once, so the focus request and keyboard show happen after the
        // current message has been handled.
        inputEditText.post(new Runnable() {
            @Override
            public void run() {
                inputEditText.requestFocus();
                KeyboardUtils.showSoftInput(inputEditText);
            }
        });
    }

    protected void setInputText(String text) {
        inputEditText.setText(text);
        // Moves the cursor to the end of the new text.
        inputEditText.setSelection(inputEditText.getText().length());
    }

}
