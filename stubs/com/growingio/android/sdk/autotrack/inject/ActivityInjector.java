// Stand-in for GrowingIO autotrack ActivityInjector: bytecode-injection tracking hooks; no tracker here, so they do nothing.
package com.growingio.android.sdk.autotrack.inject;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

public final class ActivityInjector {
    private ActivityInjector() {
    }

    public static void onActivityNewIntent(Activity activity, Intent intent) {
    }

    public static void menuItemOnOptionsItemSelected(Activity activity, MenuItem item) {
    }
}
