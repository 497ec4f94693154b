// Stand-in for the Target Tooltip library (not served): a text bubble placed beside an anchor view or point over the
// activity's window, closed by a touch inside or outside as its close policy says, or after a timeout.
package it.sephiroth.android.library.tooltip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The bubble here is a plain rectangle with no arrow, and it appears and goes at once with no
 * fade, unlike the tooltip library, whose bubble points an arrow at its anchor and fades in and
 * out.
 */
public final class Tooltip {
    private Tooltip() {
    }

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    /** A made tooltip. */
    public interface TooltipView {
        void show();
    }

    /** Tooltip events. */
    public interface Callback {
        void onTooltipFailed(TooltipView view);

        void onTooltipShown(TooltipView view);

        void onTooltipClose(TooltipView view, boolean fromUser, boolean containsTouch);

        void onTooltipHidden(TooltipView view);
    }

    /** Which touches close the tooltip and whether they are kept from the views below. */
    public static final class ClosePolicy {
        boolean closeInside;
        boolean consumeInside;
        boolean closeOutside;
        boolean consumeOutside;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            closeInside = close;
            consumeInside = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            closeOutside = close;
            consumeOutside = consume;
            return this;
        }
    }

    /** What to show and where. */
    public static final class Builder {
        final int id;
        View anchorView;
        Point anchorPoint;
        Gravity gravity = Gravity.BOTTOM;
        CharSequence text = "";
        int maxWidth;
        int textSize;
        int styleId;
        boolean fitToScreen;
        ClosePolicy closePolicy = new ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false);
        long closeTimeout;
        Callback callback;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            anchorView = view;
            anchorPoint = null;
            this.gravity = gravity;
            return this;
        }

        /** A point in window coordinates. */
        public Builder anchor(Point point, Gravity gravity) {
            anchorPoint = new Point(point);
            anchorView = null;
            this.gravity = gravity;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder text(Resources resources, int resId) {
            this.text = resources.getString(resId);
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** Text size in pixels. */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        /** Keeps the bubble inside the window. */
        public Builder fitToScreen(boolean fitToScreen) {
            this.fitToScreen = fitToScreen;
            return this;
        }

        /** timeoutMillis 0 leaves the tooltip up until a touch closes it. */
        public Builder closePolicy(ClosePolicy policy, long timeoutMillis) {
            closePolicy = policy;
            closeTimeout = timeoutMillis;
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Here build only returns the same builder and later setters still change it, while the
         * library marks a built builder as complete and rejects further changes.
         */
        public Builder build() {
            return this;
        }
    }

    public static TooltipView make(Context context, Builder builder) {
        return new Bubble(context, builder);
    }

    /** A full-window layer over the activity's content that holds the bubble and sees every touch. */
    private static final class Bubble extends FrameLayout implements TooltipView {
        private final Builder builder;
        private final TextView textView;
        private final Runnable timeout = () -> close(false, false);

        Bubble(Context context, Builder builder) {
            super(context);
            this.builder = builder;
            // The style is applied to a plain TextView in this stub, so only text view attributes
            // take effect, unlike the library, which reads its own tooltip attributes such as
            // colours and the arrow from that style.
            textView = builder.styleId != 0 ? new TextView(context, null, 0, builder.styleId) : new TextView(context);
            if (textView.getBackground() == null) {
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                textView.setBackgroundColor(0xE0333333);
                textView.setTextColor(Color.WHITE);
                textView.setPadding(pad, pad, pad, pad);
            }
            if (builder.textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
            }
            if (builder.maxWidth > 0) {
                textView.setMaxWidth(builder.maxWidth);
            }
            textView.setText(builder.text);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        private static Activity activityOf(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        @Override
        public void show() {
            Activity activity = activityOf(getContext());
            if (activity == null || getParent() != null) {
                if (builder.callback != null) {
                    builder.callback.onTooltipFailed(this);
                }
                return;
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (builder.closeTimeout > 0) {
                postDelayed(timeout, builder.closeTimeout);
            }
            if (builder.callback != null) {
                builder.callback.onTooltipShown(this);
            }
        }

        private void hide() {
            removeCallbacks(timeout);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
                if (builder.callback != null) {
                    builder.callback.onTooltipHidden(this);
                }
            }
        }

        private void close(boolean fromUser, boolean containsTouch) {
            if (builder.callback != null) {
                builder.callback.onTooltipClose(this, fromUser, containsTouch);
            }
            hide();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            Rect anchor = anchorRect();
            int w = textView.getMeasuredWidth();
            int h = textView.getMeasuredHeight();
            int x;
            int y;
            switch (builder.gravity) {
                case LEFT:
                    x = anchor.left - w;
                    y = anchor.centerY() - h / 2;
                    break;
                case RIGHT:
                    x = anchor.right;
                    y = anchor.centerY() - h / 2;
                    break;
                case TOP:
                    x = anchor.centerX() - w / 2;
                    y = anchor.top - h;
                    break;
                case BOTTOM:
                    x = anchor.centerX() - w / 2;
                    y = anchor.bottom;
                    break;
                default:
                    x = anchor.centerX() - w / 2;
                    y = anchor.centerY() - h / 2;
                    break;
            }
            if (builder.fitToScreen) {
                x = Math.max(0, Math.min(x, getWidth() - w));
                y = Math.max(0, Math.min(y, getHeight() - h));
            }
            textView.layout(x, y, x + w, y + h);
        }

        /** The anchor in this layer's coordinates. */
        private Rect anchorRect() {
            int[] origin = new int[2];
            getLocationInWindow(origin);
            if (builder.anchorView == null) {
                Point p = builder.anchorPoint == null ? new Point() : builder.anchorPoint;
                return new Rect(p.x - origin[0], p.y - origin[1], p.x - origin[0], p.y - origin[1]);
            }
            int[] location = new int[2];
            builder.anchorView.getLocationInWindow(location);
            int left = location[0] - origin[0];
            int top = location[1] - origin[1];
            return new Rect(left, top, left + builder.anchorView.getWidth(), top + builder.anchorView.getHeight());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Rect bubble = new Rect(textView.getLeft(), textView.getTop(), textView.getRight(), textView.getBottom());
            boolean inside = bubble.contains((int) event.getX(), (int) event.getY());
            ClosePolicy policy = builder.closePolicy;
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (inside ? policy.closeInside : policy.closeOutside) {
                    // Closed after this touch has been dispatched, so the window's view list is not changed during it.
                    post(() -> close(true, inside));
                }
                return inside ? policy.consumeInside : policy.consumeOutside;
            }
            return false;
        }
    }
}
