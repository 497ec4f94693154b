/*
 * Exposes login-screen display switches, each read from a boolean resource on every call. Resource
 * qualifiers or build variants can change them without code changes. Each call needs a Context
 * whose resources define these values.
 */
package app.login.config

import android.content.Context

import cn.nordalix.login.R

object LoginConfig {

    fun isShowAppIconAndName(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.login_is_show_app_icon_and_name)
    }

    fun isShowBackground(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.login_is_show_background)
    }

    fun isShowGetAccountTextLink(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.login_is_show_get_account_text_link)
    }

    fun isShowRootLayoutWhileSso(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.login_is_show_root_layout_while_sso)
    }

    fun isShowWelcomeGuidePage(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.login_is_show_welcome_guide_page)
    }

}
