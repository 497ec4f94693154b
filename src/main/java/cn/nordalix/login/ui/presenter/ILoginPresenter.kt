package cn.nordalix.login.ui.presenter

import android.content.Context

/**
 * What the login screen asks of its presenter: the server's splash page and app config.
 */
interface ILoginPresenter {

    fun pullSplashPage(context: Context)

    fun pullAppConfig(context: Context)
}
