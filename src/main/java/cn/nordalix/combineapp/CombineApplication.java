/*
 * Application that registers the main module and reapplies the app locale after configuration
 * changes.
 */
package cn.nordalix.combineapp;

import android.content.res.Configuration;

import app.MainApplication;
import app.base2.BaseApplication;
import cn.nordalix.bizbase.util.LocaleUtils;

public class CombineApplication extends BaseApplication {

    @Override
    protected void initialize() {
        super.registerModule(new MainApplication());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super so the app locale wins over the new configuration.
        LocaleUtils.INSTANCE.applyLocale(this);
    }
}
