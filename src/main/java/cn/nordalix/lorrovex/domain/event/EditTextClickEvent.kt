/*
 * Holds one View reference as the only payload of an event object.
 */
package cn.nordalix.lorrovex.domain.event

import android.view.View

class EditTextClickEvent(val view: View)
