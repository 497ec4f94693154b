/*
 * A toolbar that pairs a graph-type RadioGroup with a DiyColorBar and copies both selections into
 * the activity-scoped PhotoFilterViewModel. tabData receives the checked radio button id and
 * filterData receives the checked color. Both are pushed once during construction, so observers
 * see the starting state, and again on every later change.
 */
package cn.nordalix.photo.ui.widget.mark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.photo.R
import cn.nordalix.photo.vm.PhotoFilterViewModel
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

class AddGraphToolBar : LinearLayout {

    private lateinit var graphTypeGroup: RadioGroup
    private lateinit var colorBar: DiyColorBar
    /**
     * Resolved lazily from the hosting activity, so the view must be created with an
     * AppCompatActivity context. Any other context fails the cast on first access, which happens
     * inside the constructor.
     */
    private val diyPictureViewModel: PhotoFilterViewModel by lazy {
        ViewModelProviders.of(context as AppCompatActivity).get(PhotoFilterViewModel::class.java)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.photo_view_add_graph_tool_bar, this)
        graphTypeGroup = findViewById(R.id.rg_graph_type)
        colorBar = findViewById(R.id.view_graph_color_bar)

        // Seeds the view model before any interaction. If the layout checks no button,
        // checkedRadioButtonId is -1 and tabData receives -1.
        diyPictureViewModel.tabData.setValue(getCheckedGraphId())
        diyPictureViewModel.filterData.setValue(colorBar.getCheckedColor())

        graphTypeGroup.setOnCheckedChangeListener { group, checkedId ->
            ViewClickInjector.radioGroupOnChecked(null, group, checkedId)
            diyPictureViewModel.tabData.setValue(getCheckedGraphId())
        }
        colorBar.onColorCheckedListener = object : DiyColorBar.ColorCheckedListener {
            override fun onColorChecked(color: Int) {
                // Reads the color back from the bar. DiyColorBar passes the same getCheckedColor
                // value as the argument, so the two always match.
                diyPictureViewModel.filterData.setValue(colorBar.getCheckedColor())
            }
        }
    }

    private fun getCheckedGraphId() = graphTypeGroup.checkedRadioButtonId
}
