// Stand-in for the watermark library's manager: holds the config and text shared by every
// watermark view and hands changes on to the views on screen.
package me.aurelion.x.ui.view.watermark;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class WaterMarkManager {
    private static WaterMarkConfig config = WaterMarkConfig.newBuilder().build();
    private static String text = "";
    private static final List<WaterMarkView> views = new ArrayList<>();

    private WaterMarkManager() {
    }

    public static void setConfig(WaterMarkConfig config) {
        WaterMarkManager.config = config;
        for (WaterMarkView view : views) {
            view.update(config, text);
        }
    }

    public static void setText(String text) {
        WaterMarkManager.text = text;
        for (WaterMarkView view : views) {
            view.update(config, text);
        }
    }

    /** A new view over activity, drawing the current text until onDestroy. */
    public static WaterMarkView getView(Activity activity) {
        WaterMarkView view = new WaterMarkView(activity);
        view.update(config, text);
        views.add(view);
        return view;
    }

    static void remove(WaterMarkView view) {
        views.remove(view);
    }
}
