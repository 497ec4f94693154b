/*
 * Wraps the View that was clicked, so a receiver of the event can tell which view fired.
 */
package cn.nordalix.prirerio.domain.event

import android.view.View

class EditTextClickEvent(val view: View)
