// Stand-in for GrowingIO autotrack FragmentInjector: bytecode-injection tracking hooks; no tracker here, so they do nothing.
package com.growingio.android.sdk.autotrack.inject;

/**
 * Every hook here has an empty body, so no fragment page is ever recorded, unlike the GrowingIO
 * SDK, which tracks pages through them.
 */
public final class FragmentInjector {
    private FragmentInjector() {
    }

    public static void androidxFragmentOnResume(androidx.fragment.app.Fragment fragment) {
    }

    public static void androidxFragmentOnHiddenChanged(androidx.fragment.app.Fragment fragment, boolean hidden) {
    }

    public static void androidxFragmentSetUserVisibleHint(androidx.fragment.app.Fragment fragment, boolean isVisibleToUser) {
    }

    public static void androidxFragmentOnDestroyView(androidx.fragment.app.Fragment fragment) {
    }

    public static void systemFragmentOnResume(android.app.Fragment fragment) {
    }

    public static void systemFragmentOnHiddenChanged(android.app.Fragment fragment, boolean hidden) {
    }

    public static void systemFragmentSetUserVisibleHint(android.app.Fragment fragment, boolean isVisibleToUser) {
    }

    public static void systemFragmentOnDestroyView(android.app.Fragment fragment) {
    }
}
