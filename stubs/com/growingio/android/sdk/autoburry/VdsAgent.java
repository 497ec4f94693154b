// Stand-in for GrowingIO (older SDK) VdsAgent: bytecode-injection tracking hooks; no tracker here, so they do nothing.
package com.growingio.android.sdk.autoburry;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class VdsAgent {
    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onItemSelected(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }
}
