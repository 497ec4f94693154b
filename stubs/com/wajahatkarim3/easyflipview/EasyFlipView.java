// Stand-in for EasyFlipView (not served): a frame with a back face (first child) and a front face (second child),
// showing one at a time; flipTheView turns the card with a rotation.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {
    private static final long HALF_FLIP_MILLIS = 200L;
    private boolean frontSide = true;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    private void showSide() {
        if (getChildCount() < 2) {
            return;
        }
        getChildAt(0).setVisibility(frontSide ? View.GONE : View.VISIBLE);
        getChildAt(1).setVisibility(frontSide ? View.VISIBLE : View.GONE);
    }

    /** Turns the card to its other face: half a turn out, swap the faces, half a turn back in. */
    public void flipTheView() {
        animate().cancel();
        animate().rotationY(90f).setDuration(HALF_FLIP_MILLIS).withEndAction(() -> {
            frontSide = !frontSide;
            showSide();
            setRotationY(-90f);
            animate().rotationY(0f).setDuration(HALF_FLIP_MILLIS).start();
        }).start();
    }
}
