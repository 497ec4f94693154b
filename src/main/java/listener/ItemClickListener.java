/*
 * Watches the RecyclerView's touch stream with a GestureDetector made on first use; when it
 * reports a single tap, the child under the touch point and its adapter position go to the
 * listener.
 */
package listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on a RecyclerView row with the row's view and adapter position. Added with
 * addOnItemTouchListener; the touch still reaches the row, so its own clicks keep working.
 */
public class ItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    /**
     * Made lazily because a context is only at hand once the first event arrives.
     */
    private GestureDetector gestureDetector;

    public ItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(@NonNull MotionEvent event) {
                    // Returning true here makes onTouchEvent return true for the tap's up event,
                    // which is what the check below waits for.
                    return true;
                }
            });
        }
        if (gestureDetector.onTouchEvent(e) && listener != null) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                int position = rv.getChildAdapterPosition(child);
                // Taps on a child with no adapter position, such as one being removed, are
                // dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(child, position);
                }
            }
        }
        return false;
    }
}
