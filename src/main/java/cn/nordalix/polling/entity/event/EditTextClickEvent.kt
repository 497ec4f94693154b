/*
 * Immutable event holding only the View that received the click.
 */
package cn.nordalix.polling.entity.event

import android.view.View

class EditTextClickEvent(val view: View)
