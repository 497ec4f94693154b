/*
 * Keeps the badge label as observable text, turning a count into a display string that caps at
 * "99+" and shows zero as an empty string.
 */
package cn.nordalix.combine.biz.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class BadgeCountViewModel extends ViewModel {

    private final MutableLiveData<String> badgeText;

    public BadgeCountViewModel() {
        this.badgeText = new MutableLiveData<>();
        // Starts with the same empty string that a zero count produces.
        badgeText.setValue("");
    }

    /**
     * For example, 150 gives "99+", 0 gives "", 7 gives "7", and a negative such as -3 passes
     * through as "-3".
     */
    private final String formatCount(int count) {
        if (count > 99) {
            return "99+";
        }
        if (count == 0) {
            return "";
        }
        return String.valueOf(count);
    }

    public final LiveData<String> getBadgeText() {
        return this.badgeText;
    }

    public final void setCount(int count) {
        this.badgeText.setValue(formatCount(count));
    }
}
