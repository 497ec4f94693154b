package cn.nordalix.widget.filter;

/**
 * An entry of a filter list that keeps its own checked state.
 */
public class FilterItem {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
