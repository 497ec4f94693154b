/*
 * Action that, when invoked, passes the stored URI to the login activity's SSO login.
 */
package cn.nordalix.login.ui.activity

import android.net.Uri

internal class EnterpriseSsoLoginAction(
    private val activity: LoginActivity,
    private val uri: Uri
) : () -> Unit {
    override fun invoke() {
        loginWithSsoUri()
    }

    fun loginWithSsoUri() {
        activity.onSsoLogin(uri)
    }
}
