// Stand-in for GrowingIO autotrack ViewClickInjector: bytecode-injection tracking hooks; no tracker here, so they do nothing.
package com.growingio.android.sdk.autotrack.inject;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

/**
 * Every hook is empty here, so no click or selection event is recorded, unlike the GrowingIO SDK.
 */
public final class ViewClickInjector {
    private ViewClickInjector() {
    }

    public static void viewOnClick(Object listener, View view) {
    }

    public static void adapterViewOnItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void adapterViewOnItemSelected(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void compoundButtonOnChecked(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void radioGroupOnChecked(Object listener, RadioGroup group, int checkedId) {
    }

    public static void tabLayoutOnTabSelected(Object listener, Object tab) {
    }
}
