/*
 * Base screen for editing a free-text description with tappable suggestion chips. onCreate
 * inflates the shared layout, binds the views, then calls setupViews. setupViews wires cancel
 * (hide the keyboard, close) and done (hide the keyboard, then the subclass's onConfirm), and
 * installs a tap listener on the chip list. Subclasses supply suggestions through
 * showCommonIssues. Tapping a chip appends its text to the input and then calls
 * onCommonIssueSelected. The commonIssues field is shared by the chip adapter and the tap handler,
 * so both read the same list by position.
 */
package cn.nordalix.house.ui.activity.description;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.house.R;
import cn.nordalix.widget.edittext.ClearableEditText;
import cn.nordalix.widget.WindowInsetsHelper;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.Collections;
import java.util.List;

import app.base3.BaseActivity;
import app.tabs.FlowTagAdapter;
import house.adapter.CustomSettingAdapter;
import keyboard.KeyboardUtils;
import listener.ItemClickListener;
import decoration.SpaceItemDecoration;

public abstract class AbstractDescriptionActivity extends BaseActivity {
    /**
     * Written into the input when setupViews runs. A subclass that assigns it after
     * super.setupViews must put it into the input itself.
     */
    protected String description = "";
    /**
     * Starts as an immutable empty list so the tap handler's isEmpty guard works before
     * showCommonIssues is called. It is replaced as a whole, never modified here.
     */
    protected List<String> commonIssues = Collections.emptyList();

    // views
    protected TextView cancelView;
    protected TextView doneView;
    protected ClearableEditText descriptionInput;
    protected TextView commonIssueTitleView;
    protected TextView noCommonIssueHintView;
    protected LinearLayout commonIssueRootLayout;
    protected RecyclerView commonIssueList;
    protected LinearLayout categoryRootLayout;
    protected TextView categorySelectedView;
    protected ListView categoryListView;

    // adapters
    protected CustomSettingAdapter commonIssueAdapter;

    /**
     * Must run after setContentView; otherwise every lookup finds nothing and the fields stay
     * null.
     */
    private void bindViews() {
        cancelView = findViewById(R.id.tv_cancel);
        doneView = findViewById(R.id.tv_done);
        descriptionInput = findViewById(R.id.et_issue_description);
        commonIssueTitleView = findViewById(R.id.tv_common_issue_title);
        noCommonIssueHintView = findViewById(R.id.tv_no_common_issue_hint);
        commonIssueList = findViewById(R.id.rc_common_issue);
        commonIssueRootLayout = findViewById(R.id.ll_common_issue_root);
        categoryRootLayout = findViewById(R.id.ll_category_root);
        categorySelectedView = findViewById(R.id.tv_category_selected);
        categoryListView = findViewById(R.id.lv_category);
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_activity_base_description);
        // Order matters: setupViews dereferences the fields that bindViews fills, so it would fail
        // if called first.
        bindViews();
        setupViews();
    }

    /**
     * Invoked by the done button after the keyboard is hidden. The subclass decides whether to set
     * a result and finish.
     */
    abstract void onConfirm();

    /**
     * Invoked after a tapped suggestion has been appended and the cursor moved to the end, so
     * implementations see the updated text.
     */
    abstract void onCommonIssueSelected();

    /** 必须调用，并放在绑定View的代码之后。 */
    protected void setupViews() {
        WindowInsetsHelper.INSTANCE.applyTopInsetsListener(findViewById(R.id.layout_root));

        cancelView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the click to the auto-tracking injector before the screen's own
                        // handling runs.
                        ViewClickInjector.viewOnClick(this, view);
                        KeyboardUtils.hideSoftInput(AbstractDescriptionActivity.this, descriptionInput);
                        // Closes without calling setResult, so a caller that used
                        // startActivityForResult receives RESULT_CANCELED.
                        finish();
                    }
                });

        doneView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewClickInjector.viewOnClick(this, view);
                        KeyboardUtils.hideSoftInput(AbstractDescriptionActivity.this, descriptionInput);
                        onConfirm();
                    }
                });

        // Pushes the current field value into the input, placing the cursor at the end.
        setDescriptionText(description);

        commonIssueList.addOnItemTouchListener(
                new ItemClickListener(
                        new ItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View childView, int itemPosition) {
                                // Ignores taps while no suggestions are loaded, so get() is never
                                // called on an empty list.
                                if (commonIssues.isEmpty()) {
                                    return;
                                }

                                // 获取点选通用问题，拼接到描述后方
                                String newAddedDesc = commonIssues.get(itemPosition);
                                String oldDesc =
                                        String.valueOf(AbstractDescriptionActivity.this.descriptionInput.getText());
                                String txt;
                                // A separator goes in only when text already exists. For example,
                                // "Leak" plus the chip "Crack" gives "Leak;Crack", while an empty
                                // input plus "Crack" gives just "Crack".
                                if (!oldDesc.isEmpty()) { // 描述内容大于0字时才加分号
                                    txt = oldDesc + ";" + newAddedDesc;
                                    setDescriptionText(txt);
                                } else {
                                    txt = oldDesc + newAddedDesc;
                                    setDescriptionText(txt);
                                }

                                AbstractDescriptionActivity.this.descriptionInput.setSelection(
                                        AbstractDescriptionActivity.this.descriptionInput.getText().length());

                                onCommonIssueSelected();
                            }
                        }));
        commonIssueAdapter = new CustomSettingAdapter(this, null);
        categoryListView.setAdapter(commonIssueAdapter);
    }

    /**
     * Replaces the shared list and switches between the no-suggestion hint and the chip list. With
     * items, it builds a FlowTagAdapter over the same list the tap handler indexes. It lays chips
     * out with a horizontal ChipsLayoutManager and spaces them using the base_common_gap_8
     * dimension for both decoration arguments.
     */
    protected void showCommonIssues(List<String> strings) {
        commonIssues = strings;
        if (commonIssues.isEmpty()) {
            noCommonIssueHintView.setVisibility(View.VISIBLE);
            commonIssueList.setVisibility(View.GONE);
        } else {
            noCommonIssueHintView.setVisibility(View.GONE);
            commonIssueList.setVisibility(View.VISIBLE);

            FlowTagAdapter adapter =
                    new FlowTagAdapter(this, commonIssues) {
                        @Override
                        public String getTagText(int position) {
                            return commonIssues.get(position);
                        }
                    };
            commonIssueList.setAdapter(adapter);

            ChipsLayoutManager layoutManager =
                    ChipsLayoutManager.newBuilder(this).setOrientation(ChipsLayoutManager.HORIZONTAL).build();

            commonIssueList.addItemDecoration(
                    new SpaceItemDecoration(
                            getResources().getDimensionPixelOffset(
                                    cn.nordalix.widget.R.dimen.base_common_gap_8),
                            getResources().getDimensionPixelOffset(
                                    cn.nordalix.widget.R.dimen.base_common_gap_8)));

            commonIssueList.setLayoutManager(layoutManager);
        }
    }

    /**
     * Posted to the input's queue so focus and the keyboard request run after the current frame,
     * once the view is laid out.
     */
    protected void showKeyboard() {
        descriptionInput.post(
                new Runnable() {
                    @Override
                    public void run() {
                        descriptionInput.requestFocus();
                        KeyboardUtils.showSoftInput(descriptionInput);
                    }
                });
    }

    /**
     * Puts the cursor after the last character, so typing or further appended suggestions continue
     * at the end.
     */
    protected void setDescriptionText(String txt) {
        descriptionInput.setText(txt);
        descriptionInput.setSelection(descriptionInput.getText().length());
    }
}
