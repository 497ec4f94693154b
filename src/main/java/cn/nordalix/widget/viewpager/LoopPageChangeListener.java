/*
 * Makes a ViewPager wrap around: it tracks the selected page and scroll state from pager
 * callbacks, and when a drag goes straight to idle on the first or last page, it jumps to the
 * other end.
 */
package cn.nordalix.widget.viewpager;

import androidx.viewpager.widget.ViewPager;

public class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
    private int selectedPage;
    private int scrollState;
    private boolean dragging = false;
    private ViewPager viewPager;

    public LoopPageChangeListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.selectedPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Must run before scrollState is overwritten, because it compares the new state with the
        // previous one.
        handleIdleAfterDrag(state);
        this.scrollState = state;
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                this.dragging = false;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                this.dragging = true;
                break;
        }
    }

    private void handleIdleAfterDrag(int state) {
        // Going idle directly after dragging means the pager did not settle onto another page,
        // such as a swipe pushed past the edge.
        if (state == ViewPager.SCROLL_STATE_IDLE && this.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            wrapIfNotSettling();
        }
    }

    private void wrapIfNotSettling() {
        if (!isSettling()) {
            wrapAround();
        }
    }

    private boolean isSettling() {
        return this.scrollState == ViewPager.SCROLL_STATE_SETTLING;
    }

    // Jumps from the first page to the last one and vice versa without animation.
    private void wrapAround() {
        // With 5 pages, lastPosition is 4; selectedPage starts at 0, so before any selection the
        // pager counts as being on page 0.
        int lastPosition = viewPager.getAdapter().getCount() - 1;
        if (this.selectedPage == 0) {
            this.viewPager.setCurrentItem(lastPosition, false);
        } else if (this.selectedPage == lastPosition) {
            this.viewPager.setCurrentItem(0, false);
        }
    }

    public boolean isDragging() {
        return dragging;
    }
}
