// Stand-in for GrowingIO autotrack DialogInjector: bytecode-injection tracking hooks; no tracker here, so they do nothing.
package com.growingio.android.sdk.autotrack.inject;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogInjector {
    private DialogInjector() {
    }

    public static void dialogOnClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void alertDialogShow(Dialog dialog) {
    }
}
