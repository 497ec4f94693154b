/*
 * Binds a list screen with a refresh layout and an action button, driven by an observable loading
 * flag and a click listener. Each setter stores its value, sets a dirty bit and requests a rebind.
 * The loading observable is also registered as local field 0, so later changes to it set the same
 * bit through onFieldChange. executeBindings snapshots and clears the mask under the lock, shows
 * the button only while loading is true, and installs the listener through a reused wrapper.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

public class DelayListBinding extends RefreshListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The container in slot 0 and the button in slot 1 have no entry here; the constructor clears
    // their tags after mapping.
    sViewsWithIds.put(R.id.delaySwipeRefreshLayout, 2);
    sViewsWithIds.put(R.id.delayRecyclerView, 3);
  }
  private DelegatingClickListener listenerWrapper;

  public DelayListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DelayListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for the loading observable that setLoading
    // registers.
    super(bindingComponent, root, 1
        , (Button) bindings[1]
        , (RecyclerView) bindings[3]
        , (RelativeLayout) bindings[0]
        , (SwipeRefreshLayout) bindings[2]
        );
    this.actionButton.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-refresh bit. Both masks used in executeBindings, 0x5 for visibility and
        // 0x6 for the listener, include it, so invalidating rebinds both.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Returns false for any other id so the caller can tell the variable was not taken.
    if (BR.loading == variableId) {
      setLoading((ObservableBoolean) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setLoading(ObservableBoolean Loading) {
    // Ties this observable to local field 0; its change callbacks then reach onFieldChange with
    // localFieldId 0.
    updateRegistration(0, Loading);
    this.loading = Loading;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.loading);
    super.requestRebind();
  }
  /**
   * The listener is not observed, so only calling this setter schedules it for a rebind.
   */
  public void setClickListener(View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onLoadingChange((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onLoadingChange(ObservableBoolean loading, int fieldId) {
    // Only the whole-object change id marks loading dirty; any other field id returns false and
    // causes no rebind.
    if (fieldId == BR.all) {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The mask is copied and cleared under the lock, so a setter running during binding sets bits
    // for the next pass and they are not lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int loadingVISIBLEGone = 0;
    boolean loadingZero = false;
    ObservableBoolean loading = this.loading;
    View.OnClickListener clickListener = this.clickListener;
    DelegatingClickListener clickListenerAndroidDatabindingViewDataBinding = null;

    if ((dirtyFlags & 0x5L) != 0) {
        // A null observable leaves the flag false, so the button gets GONE; true gives VISIBLE.
        if (loading != null) {
            loadingZero = loading.get();
        }
        if((dirtyFlags & 0x5L) != 0) {
            if(loadingZero) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        loadingVISIBLEGone = ((loadingZero) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // A null listener clears the button's listener. Otherwise one wrapper is created lazily
        // and reused on later rebinds.
        if (clickListener == null) {
            clickListenerAndroidDatabindingViewDataBinding = null;
        } else {
            clickListenerAndroidDatabindingViewDataBinding = listenerWrapper;
            if (listenerWrapper == null) {
                clickListenerAndroidDatabindingViewDataBinding = new DelegatingClickListener();
                this.listenerWrapper = clickListenerAndroidDatabindingViewDataBinding;
            }
            // setValue returns the wrapper itself here, because clickListener is non-null in this
            // branch.
            clickListenerAndroidDatabindingViewDataBinding = clickListenerAndroidDatabindingViewDataBinding.setValue(clickListener);
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        this.actionButton.setOnClickListener(clickListenerAndroidDatabindingViewDataBinding);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.actionButton.setVisibility(loadingVISIBLEGone);
    }
  }

  // Forwards clicks to the bound listener after reporting them to the click tracker.
  public static class DelegatingClickListener implements View.OnClickListener {
      private View.OnClickListener value;
      @Override
      public void onClick(View arg0) {
          // The click is reported before the delegate runs.
          ViewClickInjector.viewOnClick(this, arg0);

          this.value.onClick(arg0);
      }
      public DelegatingClickListener setValue(View.OnClickListener value) {
          this.value = value;
          // Returning null for a null delegate lets the caller clear the view's listener instead
          // of installing a wrapper with nothing to call.
          return value == null ? null : this;
      }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
