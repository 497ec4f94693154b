/*
 * A RecyclerView that keeps only the first item touch listener passed to addOnItemTouchListener
 * and silently ignores every later call.
 */
package cn.nordalix.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 只接受第一次添加的监听，之后的添加被忽略
 */
public class AddListenerOnceRecyclerView extends RecyclerView {

    /**
     * Never reset in this class, so removing the first listener does not let another one be added.
     */
    private boolean listenerAdded = false;

    public AddListenerOnceRecyclerView(Context context) {
        super(context);
    }

    public AddListenerOnceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddListenerOnceRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        if (!listenerAdded) {
            super.addOnItemTouchListener(listener);
            listenerAdded = true;
        }
    }

}
