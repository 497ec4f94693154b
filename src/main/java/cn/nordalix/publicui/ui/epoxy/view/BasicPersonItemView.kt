/*
 * Displays a form row that lists User entries in an embedded RecyclerView, or a placeholder text
 * when there are none. The caller assigns personList, clickable and listener as plain properties,
 * then calls refreshList and updateClickState to apply them, since assigning them redraws nothing.
 * Taps on the list go to the row's own click listener, while taps on a person's phone icon are
 * handled through bindItemClick.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.publicui.R
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import widget.dialog.DialogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import app.binding2.PersonItemBinding

class BasicPersonItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PersonItemBinding.inflate(LayoutInflater.from(context), this)
    private var adapter: BasicPersonItemView.PersonAdapter? = null
    /**
     * Only a value of true counts as clickable in updateClickState and refreshList, so null
     * behaves like false.
     */
    var clickable: Boolean? = null
    var listener: OnClickListener? = null
    private var isLast = false
    var personList: List<User>? = null

    init {
        orientation = LinearLayout.VERTICAL
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), this.paddingTop, this.paddingRight, this.paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
        // The adapter starts with an empty list, so later data normally arrives through setList in
        // refreshList.
        val adapter = PersonAdapter(ArrayList())
        this.adapter = adapter
        binding!!.rvPersonList.adapter = adapter
        binding!!.rvPersonList.layoutManager = LinearLayoutManager(context)
        // Registers the phone icon for child clicks, but its handler is attached only when
        // bindItemClick is called.
        adapter.addChildClickViewIds(R.id.iv_phone)
        // Taps on the list are forwarded to this view's own click handling
        binding!!.rvPersonList.setOnTouchListener { v, ev ->
            if (ev.action == MotionEvent.ACTION_UP) {
                performClick()
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
            // its items still receive their clicks.
            false
        }
        clickable = true
    }

    fun bindItemClick() {
        adapter?.setOnItemChildClickListener { _, view, position ->
            val id = view.id
            if (id == R.id.iv_phone) {
                val user = this.adapter?.getItemOrNull(position) as User?
                val phoneNumber = user?.mobile
                // Example: a user whose mobile is null or "" gets the dial_phone_empty toast
                // instead of a call dialog.
                if (user != null && phoneNumber != null && phoneNumber.length > 0) {
                    DialogUtils.showCallDialog(this@BasicPersonItemView.getContext(), phoneNumber)
                } else {
                    ToastUtils.showToast(this@BasicPersonItemView.getContext(), this@BasicPersonItemView.getResources().getString(R.string.dial_phone_empty))
                }
            }
        }
    }

    fun setIconVisible(visible: Boolean) {
        binding!!.imageStars.visibility = if (visible) VISIBLE else GONE
    }

    fun updateClickState() {
        // Call this again after changing clickable or listener. If clickable is not true or there
        // is no listener, the row drops its click handler and hides the arrow.
        if (clickable == true && listener != null) {
            setOnClickListener(this.listener)
            binding!!.ivArrow.visibility = VISIBLE
        } else {
            setOnClickListener(null as OnClickListener?)
            binding!!.ivArrow.visibility = GONE
        }
    }

    fun refreshList() {
        // When the list is empty, the list view is hidden and tvResult shows please_input if the
        // row is clickable, otherwise no_select.
        if (ListUtil.isEmpty(this.personList)) {
            binding!!.rvPersonList.visibility = GONE
            binding!!.tvResult.visibility = VISIBLE
            binding!!.tvResult.setTextColor(ContextCompat.getColor(this.context, R.color.issue_field_result_need_input))
            if (this.clickable == true) {
                binding!!.tvResult.setText(getResources().getString(R.string.please_input))
            } else {
                binding!!.tvResult.setText(getResources().getString(R.string.no_select))
            }
        } else {
            binding!!.rvPersonList.visibility = VISIBLE
            binding!!.tvResult.visibility = GONE
            if (this.adapter == null) {
                this.adapter = PersonAdapter(this.personList ?: ArrayList())
                binding!!.rvPersonList.adapter = this.adapter
                binding!!.rvPersonList.layoutManager = LinearLayoutManager(this.context)
            } else {
                // If the RecyclerView holds a different adapter type, the cast yields null and
                // nothing is updated.
                val adapter = binding!!.rvPersonList.adapter as? PersonAdapter
                adapter?.setList(this.personList)
            }
        }
    }

    fun setLastItem(lastItem: Boolean) {
        this.isLast = lastItem
    }

    fun setNameTitle(title: CharSequence?) {
        binding?.tvNameTitle?.text = title
    }

    /**
     * The incoming list is copied with toMutableList, so later changes to the caller's list are
     * not shown until setList is called.
     */
    class PersonAdapter(data: List<User>) : BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_view_basic_person, data.toMutableList()) {

        override fun convert(holder: BaseViewHolder, item: User) {
            convertItem(holder, item)
        }

        protected fun convertItem(holder: BaseViewHolder, item: User) {
            holder.setText(R.id.tv_name, item.real_name)
                .setVisible(R.id.iv_phone, item.mobile != null && item.mobile.length > 0)
        }
    }
}
