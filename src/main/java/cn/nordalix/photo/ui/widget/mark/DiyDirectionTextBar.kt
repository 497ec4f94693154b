/*
 * A bar of six buttons that all share one onClick. The handler maps the clicked view's id back to
 * its button and passes the button's current label to mListener. Listeners receive the label
 * rather than the id, so changing a button's text in the layout or in resources changes the value
 * they get.
 */
package cn.nordalix.photo.ui.widget.mark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import cn.nordalix.photo.R
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

class DiyDirectionTextBar : LinearLayout, View.OnClickListener {

    var mListener: DirectionTextListener? = null
    private lateinit var btnEast: Button
    private lateinit var btnSouth: Button
    private lateinit var btnNorth: Button
    private lateinit var btnWest: Button
    private lateinit var btnLeft: Button
    private lateinit var btnRight: Button

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.photo_view_diy_direction_text, this)

        btnEast = findViewById<View>(R.id.btn_east) as Button
        btnSouth = findViewById<View>(R.id.btn_south) as Button
        btnNorth = findViewById<View>(R.id.btn_north) as Button
        btnWest = findViewById<View>(R.id.btn_west) as Button
        btnLeft = findViewById<View>(R.id.btn_left) as Button
        btnRight = findViewById<View>(R.id.btn_right) as Button
        btnEast.setOnClickListener(this)
        btnSouth.setOnClickListener(this)
        btnNorth.setOnClickListener(this)
        btnWest.setOnClickListener(this)
        btnLeft.setOnClickListener(this)
        btnRight.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        ViewClickInjector.viewOnClick(this, v)
        // A null view or an id outside the six maps to null, and the click is dropped.
        val button = when (v?.id) {
            R.id.btn_east -> btnEast
            R.id.btn_south -> btnSouth
            R.id.btn_north -> btnNorth
            R.id.btn_west -> btnWest
            R.id.btn_left -> btnLeft
            R.id.btn_right -> btnRight
            else -> null
        }
        if (button != null) {
            // With no listener set, the click goes only to the injector call above.
            mListener?.onTextClicked(button.text.toString())
        }
    }

    interface DirectionTextListener {

        fun onTextClicked(text: String)
    }
}
