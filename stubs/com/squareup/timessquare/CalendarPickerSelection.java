// Stand-in for the two public getters (getSelectedCals, getSelectionMode) that the app's times-square fork added to
// CalendarPickerView; the served CalendarPickerView keeps both in package fields.
package com.squareup.timessquare;

import java.util.ArrayList;
import java.util.List;

public final class CalendarPickerSelection {
    private CalendarPickerSelection() {
    }

    /** The selected days, earliest first. */
    public static List<java.util.Calendar> getSelectedCals(CalendarPickerView view) {
        return new ArrayList<>(view.selectedCals);
    }

    public static CalendarPickerView.SelectionMode getSelectionMode(CalendarPickerView view) {
        return view.selectionMode;
    }
}
