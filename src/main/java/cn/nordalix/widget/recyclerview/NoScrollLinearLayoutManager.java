/*
 * A LinearLayoutManager whose vertical scrolling can be switched off and on at runtime.
 */
package cn.nordalix.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 禁止滚动的LinearLayoutManager
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so a horizontal manager stays non-vertical whatever the flag
        // says.
        return scrollEnabled && super.canScrollVertically();
    }
}
