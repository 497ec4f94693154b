/*
 * Activity base that wraps each screen in a title frame. onCreate installs the layout from
 * getLayoutResId, makes its Toolbar the support action bar and finds the content container; both
 * setContentView overloads then put the subclass's views inside that container instead of
 * replacing the frame. The toolbar gets a back arrow that runs onBackPressed, window-inset
 * listeners, and a tap or long press on a cut-off title that shows the full text in a popup.
 * Further methods change the title, toggle the back arrow and action bar, set the root's top
 * padding and place a logo image behind the toolbar.
 */
package app.base3;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.analytics.AnalyticsHelper;
import util.DensityUtils;

import cn.nordalix.widget.PopupWindowHelper2;
import cn.nordalix.widget.R;
import cn.nordalix.widget.WindowInsetsHelper;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

public abstract class TitleActivity extends BaseActivity
    implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * Created by addLogo the first time and reused after that; removeLogo only detaches it.
     */
    private ImageView logoImage;
    /**
     * Null until onCreate has installed the frame.
     */
    private FrameLayout contentContainer;

    /**
     * Inflates into the container so the title frame stays. It must run after
     * TitleActivity.onCreate, because contentContainer is still null before that.
     */
    @Override
    public void setContentView(int resId) {
        getLayoutInflater().inflate(resId, contentContainer);
    }

    @Override
    public void setContentView(View view) {
        contentContainer.addView(view);
    }

    /**
     * Subclasses may swap the frame layout, but it must still hold the toolbar, content_container
     * and fl_title_activity_root ids used here.
     */
    public int getLayoutResId() {
        return R.layout.activity_title_base;
    }

    @Override
    public void onClick(final View v) {
        // Only reports the click to ViewClickInjector; nothing else handles it here.
        ViewClickInjector.viewOnClick(this, v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView installs the frame itself, because the overrides above would put it
        // into a container that does not exist yet.
        super.setContentView(getLayoutResId());
        // initToolbar runs before contentContainer is assigned, so it looks the container up by id
        // on its own.
        initToolbar();
        contentContainer = findViewById(R.id.content_container);
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // The app name is set first so that findTitleTextView can find the title TextView by its
        // text.
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // 在原有基础上显示向左箭头作为关闭键
        actionBar.setDisplayHomeAsUpEnabled(true);

        WindowInsetsHelper.INSTANCE.applyTopInsetsListener(toolbar);
        WindowInsetsHelper.INSTANCE.applyInsetsPaddingListener(findViewById(R.id.content_container));

        // Subclasses that return false from isStatusBarPaddingEnabled skip
        // AnalyticsHelper.startTracking.
        if (isStatusBarPaddingEnabled()) {
            AnalyticsHelper.INSTANCE.startTracking(this);
        }

        // 当 toolbar 中的 TextView ellipsize 后通过 Popup 展示完整内容
        final TextView titleView = findTitleTextView();
        // Null when the title is empty or no child matches, and then no listeners are attached.
        if (titleView != null) {
            titleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Layout textViewLayout = titleView.getLayout();
                    // getEllipsisCount(0) is the number of characters hidden on the first line. At
                    // 0 the title fits, so the long press returns false and is not consumed. The
                    // Layout is null before the view has been laid out.
                    if (textViewLayout != null && textViewLayout.getEllipsisCount(0) > 0) {
                        // The popup is anchored to the toolbar at x 0, and y is the toolbar's
                        // bottom plus a 10dp gap.
                        PopupWindowHelper2.INSTANCE.showTextPopup(                            activity,
                                getToolbar(),
                                titleView.getText().toString(),
                                0,
                                getToolbar().getBottom() + DensityUtils.dp2px(TitleActivity.this, 10.0f));
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // A tap reports the click first, then shows the same popup as the long press.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    Layout textViewLayout = titleView.getLayout();
                    if (textViewLayout != null && textViewLayout.getEllipsisCount(0) > 0) {
                        PopupWindowHelper2.INSTANCE.showTextPopup(                            activity,
                                getToolbar(),
                                titleView.getText().toString(),
                                0,
                                getToolbar().getBottom() + DensityUtils.dp2px(TitleActivity.this, 10.0f));
                    }
                }
            });
        }
    }

    protected TextView findTitleTextView() {
        // initToolbar sets the title before calling this, so getTitle is non-null on that path.
        CharSequence title = toolbar.getTitle();
        String s = title.toString();
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View childView = toolbar.getChildAt(i);
            if (childView != null && childView instanceof TextView) {
                TextView tv = (TextView) childView;
                CharSequence sequence = tv.getText();
                // Matches a child whose text equals the current title and that has no id; the
                // first match wins.
                if (!TextUtils.isEmpty(sequence) && sequence.equals(s) && tv.getId() == View.NO_ID) {
                    return tv;
                }
            }
        }
        return null;
    }

    /**
     * 定义标题文字
     *
     * @param resID string.xml下字符串资源id
     */
    public void setTitleRes(int resID) {
        toolbar.setTitle(resID);
    }

    public void setTitleText(String text) {
        toolbar.setTitle(text);
    }

    /**
     * 设置toolbar是否显示粗体样式
     */
    public void setTitleBold(boolean bold) {
        // Does nothing when findTitleTextView returns null, for example when the title is empty.
        TextView title = findTitleTextView();
        if (title != null) {
            TextPaint paint = title.getPaint();
            paint.setFakeBoldText(bold);
        }
    }

    /**
     * 去掉toolbar背景颜色，并添加logo图片
     */
    public void addLogo() {
        Toolbar toolbar = getToolbar();
        // Made transparent so the logo image placed behind it shows through.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        // Built once: full width, and 140dp plus the status bar height tall.
        if (logoImage == null) {
            logoImage = new ImageView(this);
            logoImage.setBackgroundResource(R.drawable.base_toolbar_bg_with_logo);
            int height = DensityUtils.dp2px(this, 140.0f) + AnalyticsHelper.INSTANCE.getStatusBarHeight(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            logoImage.setLayoutParams(params);
        }

        // Detaching first lets addLogo be called again, since addView throws if the view already
        // has a parent.
        removeLogo();
        ViewGroup rootLayout = findViewById(R.id.fl_title_activity_root);
        // Index 0 puts the logo first in the root, so it is drawn beneath the toolbar and the
        // content.
        rootLayout.addView(logoImage, 0);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void removeLogo() {
        if (logoImage == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) logoImage.getParent();
        if (parent != null) {
            parent.removeView(logoImage);
        }
    }

    /**
     * 是否隐藏向左的返回箭头
     */
    public void hideBackButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * 显示向左的返回箭头
     */
    public void showBackButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 设置根布局的顶部内边距
     */
    public void setContentTopPadding(int topPadding) {
        // The root's left, right and bottom padding are reset to 0.
        getRootLayout().setPadding(0, topPadding, 0, 0);
    }

    /**
     * Shows the toolbar again (callers fill it right after: the workbench, the tabs of building
     * safety, a web page asking for its navigation bar).
     */
    public void hideSupportActionBar() {
        getSupportActionBar().show();
        // Tracking started in initToolbar is stopped here, just as in collapseActionBar.
        AnalyticsHelper.INSTANCE.stopTracking(this);
    }

    /**
     * Hides the toolbar, for screens that draw their own top (home tabs with a status-bar spacer,
     * crop and doodle text, an open keyboard).
     */
    public void collapseActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        AnalyticsHelper.INSTANCE.stopTracking(this);
    }

    protected boolean isStatusBarPaddingEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // 左箭头点击，关闭
        if (id == android.R.id.home) {
            // The event is consumed so that no other handler acts on the arrow.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public FrameLayout getRootLayout() {
        // Looked up on each call, unlike contentContainer, which is cached.
        return findViewById(R.id.fl_title_activity_root);
    }

    public FrameLayout getContentContainer() {
        return contentContainer;
    }

}
