/*
 * Error callback that ignores the throwable and runs the given action.
 */
package cn.nordalix.login.ui.activity

internal class EnterpriseLoginErrorHandler(
    private val errorAction: () -> Unit
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        errorAction.invoke()
    }
}
