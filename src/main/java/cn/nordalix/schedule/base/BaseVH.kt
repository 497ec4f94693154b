/*
 * View holder that also carries a data binding for its item view.
 */
package cn.nordalix.schedule.base

import android.view.View
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaseVH(val view: View) : BaseViewHolder(view) {

    lateinit var bing: ViewDataBinding

}
