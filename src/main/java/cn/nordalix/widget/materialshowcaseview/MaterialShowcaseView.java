/*
 * Builder writes the target, texts, single-use key and dismiss options straight into the fields of
 * a new overlay. Builder.show() then calls the private show(Activity), which checks the
 * preferences, builds a centred column with the content and dismiss texts, and adds the dismiss
 * triggers. It then places the overlay over android.R.id.content. dismiss() records the key as
 * shown and removes the overlay. All hints share one private preferences file, with one boolean
 * per key.
 */
package cn.nordalix.widget.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-time hint laid over the activity: a dimmed screen with a text about the target view and a
 * dismiss word. A hint with a single-use key is shown once; resetSingleUse lets it show again.
 */
public class MaterialShowcaseView extends FrameLayout {

    private static final String PREFS = "material_showcase";

    private View target;
    private String contentText;
    private String dismissText;
    private String singleUseKey;
    private boolean dismissOnTouch;
    private boolean dismissOnTargetTouch;

    public MaterialShowcaseView(Context context) {
        super(context);
        // Being clickable, the dim layer consumes taps so they never reach the screen below,
        // whether or not dismissOnTouch is set.
        setBackgroundColor(Color.argb(0xB3, 0, 0, 0));
        setClickable(true);
    }

    /**
     * Removing the key makes hasShown false again, so the next show with that key displays the
     * hint.
     */
    public static void resetSingleUse(Context context, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /**
     * Without a key the hint counts as never shown and appears every time.
     */
    private static boolean hasShown(Context context, String key) {
        return key != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    private void dismiss() {
        // The flag is written before removal, so dismissal by any trigger suppresses the hint for
        // that key. apply() updates memory at once and writes to disk in the background.
        if (singleUseKey != null) {
            SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            prefs.edit().putBoolean(singleUseKey, true).apply();
        }
        // A second call only rewrites the same flag and finds no parent, so repeated dismissal
        // does nothing more.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private boolean show(Activity activity) {
        // Already shown: nothing is built or added.
        if (hasShown(activity, singleUseKey)) {
            return false;
        }
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView content = new TextView(activity);
        content.setTextColor(Color.WHITE);
        content.setText(contentText);
        TextView dismiss = new TextView(activity);
        dismiss.setTextColor(Color.WHITE);
        dismiss.setText(dismissText);
        dismiss.setOnClickListener(v -> dismiss());
        box.addView(content);
        box.addView(dismiss);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Without dismissOnTouch, only the dismiss text or the target test below closes the hint.
        if (dismissOnTouch) {
            setOnClickListener(v -> dismiss());
        }
        if (dismissOnTargetTouch && target != null) {
            // The target's screen position is read on each touch, so a target that moved is still
            // matched. Example: a target at (100, 200) sized 50 by 40 matches an ACTION_DOWN with
            // raw x in [100, 150) and y in [200, 240).
            setOnTouchListener((v, event) -> {
                int[] loc = new int[2];
                target.getLocationOnScreen(loc);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                        && event.getRawX() >= loc[0] && event.getRawX() < loc[0] + target.getWidth()
                        && event.getRawY() >= loc[1] && event.getRawY() < loc[1] + target.getHeight()) {
                    dismiss();
                }
                // Returning false passes the event on to this view's own click handling, so the
                // overlay still consumes the tap and the target underneath never receives it.
                return false;
            });
        }
        // Added last to the content root, so it lies above the activity's own views.
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        /**
         * The overlay is created here, so every setter writes into the same instance that show()
         * displays.
         */
        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        /**
         * The hint is drawn over the whole screen, so the highlight shape and its padding change
         * nothing.
         */
        public Builder withRectangleShape() {
            return this;
        }

        /**
         * Has no effect and only returns the builder for chaining.
         */
        public Builder setShapePadding(int padding) {
            return this;
        }

        public Builder setContentText(String text) {
            showcaseView.contentText = text;
            return this;
        }

        public Builder setDismissText(String text) {
            showcaseView.dismissText = text;
            return this;
        }

        public Builder singleUse(String key) {
            showcaseView.singleUseKey = key;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setDismissOnTargetTouch(boolean dismissOnTargetTouch) {
            showcaseView.dismissOnTargetTouch = dismissOnTargetTouch;
            return this;
        }

        /**
         * Returns the overlay even when the key was already shown and nothing was added, so the
         * result does not tell whether the hint appeared.
         */
        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
