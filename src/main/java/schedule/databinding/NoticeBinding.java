/*
 * Binds a tabbed screen: a CoordinatorLayout root holding a TabLayout and a ViewPager, which it
 * hands up to TabViewPagerBinding as public fields. It declares no variables, so its flag word
 * only marks a pending rebind. invalidateAll sets the word to 0x1, and executeBindings clears it
 * without updating any view.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.schedule.R;

import com.google.android.material.tabs.TabLayout;

public class NoticeBinding extends TabViewPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.frgNoticeTabLayout, 1);
        viewsWithIds.put(R.id.noticeViewPager, 2);
    }

    @NonNull
    private final CoordinatorLayout rootLayout;
    private long dirtyFlags = -1;

    public NoticeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 the tab layout and 2 the view pager; the last two are
        // located by the ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private NoticeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] views) {
        // Local field count 0 means no observables are watched, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0, (TabLayout) views[1], (ViewPager) views[2]);
        this.rootLayout = (CoordinatorLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object view, int field) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object view) {
        // Returns true for every id, so an unknown variable is not rejected and is dropped without
        // being stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
