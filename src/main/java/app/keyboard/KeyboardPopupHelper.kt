/*
 * Shows a custom key layout in a PopupWindow at the bottom of the window that holds an EditText,
 * with key presses passed to the caller's listener. The one shared popupWindow field acts as a
 * guard: while it is non-null, showKeyboard returns at once. dismissPopup hides the window and
 * clears the field, so it must run before another keyboard can be shown.
 */
package app.keyboard

import android.content.Context
import android.graphics.Rect
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import cn.nordalix.measure.R
import util.DensityUtils
import keyboard.KeyboardUtils

object KeyboardPopupHelper {

    private var popupWindow: PopupWindow? = null

    /**
     * When no popup exists, this only resets the field to null.
     */
    fun dismissPopup() {
        if (popupWindow != null) {
            popupWindow!!.dismiss()
        }
        popupWindow = null
    }

    fun showKeyboard(
        context: Context,
        editText: EditText,
        onKeyboardActionListener: KeyboardView.OnKeyboardActionListener
    ) {
        // 如果已有键盘显示则不再显示
        if (popupWindow != null) {
            return
        }
        val viewCustom = LayoutInflater.from(context).inflate(R.layout.measure_pop_custom_keyboard, null)
        // popupWindow is set before the token check; it is cleared again when nothing is shown,
        // otherwise only dismissPopup clears it.
        popupWindow = PopupWindow(viewCustom, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT)

        // The !! throws if the inflated layout has no R.id.custom_keyboard view.
        val keyboardView: KeyboardView = viewCustom.findViewById(R.id.custom_keyboard)!!
        val keyboard = Keyboard(keyboardView.context, R.xml.layout_measure_input_keyboard)

        keyboardView.keyboard = keyboard
        keyboardView.isEnabled = true
        // Turning the preview off means no enlarged key pops up above a pressed key.
        keyboardView.isPreviewEnabled = false

        keyboardView.setOnKeyboardActionListener(onKeyboardActionListener)
        KeyboardUtils.hideSoftInput(context, editText)

        val windowToken = editText.windowToken
        // The popup is only shown when the EditText's window has a token whose binder is still
        // alive, because showing a popup needs a live window to attach to.
        if (windowToken != null && windowToken.isBinderAlive) {
            val rect = Rect()
            editText.rootView.getGlobalVisibleRect(rect)

            // 根布局底部相对屏幕高度的偏移
            val dm = editText.context.applicationContext.resources.displayMetrics
            // For example, a visible bottom of 2000 and a display height of 1920 give h = 80. That
            // value is passed as the y offset for BOTTOM gravity.
            val h = rect.bottom - dm.heightPixels

            // setAttachedInDecor exists only from API 22, so older devices skip this setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                popupWindow?.isAttachedInDecor = false
            }
            popupWindow?.let {
                it.isTouchable = true
                it.showAtLocation(editText, Gravity.BOTTOM or Gravity.LEFT, 0, h)
                // The width is forced to the screen width from DensityUtils, and the height stays
                // at the window's current height.
                it.update(DensityUtils.getScreenWidth(context), it.height)
            }
        } else {
            popupWindow = null
        }

    }
}
