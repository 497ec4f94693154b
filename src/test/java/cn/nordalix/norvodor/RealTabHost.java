package cn.nordalix.norvodor;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host stand-in: Robolectric's own TabHost shadow keeps tabs to itself and puts their indicators
 * into the tab host instead of its TabWidget, so a screen that shows or hides a tab's indicator
 * finds none. This shadow implements nothing, so the framework's TabHost runs as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Robolectric's TabSpec shadow keeps the indicator from the real TabHost as well. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
