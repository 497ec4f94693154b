/*
 * Action that, when invoked, asks the login activity to check the login input again.
 */
package cn.nordalix.login.ui.activity

internal class CheckLoginInputAction(
    private val activity: LoginActivity
) : () -> Unit {
    override fun invoke() {
        submitLogin()
    }

    fun submitLogin() {
        activity.retryCheckLoginInput()
    }
}
