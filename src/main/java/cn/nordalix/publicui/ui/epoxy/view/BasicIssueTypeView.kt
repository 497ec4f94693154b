/*
 * Offers a choice between adding an issue and adding a record as two radio buttons with
 * replaceable labels. Any checked change, by the user or through setIssueFlag, calls the matching
 * IssueTypeListener method. The two visibility flags only act when updateVisibility is called.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import cn.nordalix.publicui.R
import app.binding2.IssueTypeBinding

class BasicIssueTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: IssueTypeBinding = IssueTypeBinding.inflate(LayoutInflater.from(context), this)

    var listener: IssueTypeListener? = null

    var issueButtonVisible: Boolean = true
    var recordButtonVisible: Boolean = true

    init {
        // The listener is read on each change; without one the change is dropped, and ids other
        // than the two buttons are ignored.
        binding.radioGroup.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            listener?.let {
                if (checkedId == R.id.rb_add_issue) {
                    it.onAddIssue()
                } else if (checkedId == R.id.rb_add_record) {
                    it.onAddRecord()
                }
            }
        }

        issueButtonVisible = true
        recordButtonVisible = true
    }

    fun updateVisibility() {
        if (issueButtonVisible) {
            findViewById<RadioButton>(R.id.rb_add_issue)!!.visibility = View.VISIBLE
        } else {
            // Checking record before hiding issue fires onAddRecord when a listener is set.
            findViewById<RadioButton>(R.id.rb_add_record)!!.isChecked = true
            findViewById<RadioButton>(R.id.rb_add_issue)!!.visibility = View.GONE
        }
        if (recordButtonVisible) {
            findViewById<RadioButton>(R.id.rb_add_record)!!.visibility = View.VISIBLE
        } else {
            findViewById<RadioButton>(R.id.rb_add_record)!!.visibility = View.GONE
        }
        // If either flag is false the whole group is hidden, even the remaining button; nothing
        // here makes it visible again.
        if (!issueButtonVisible || !recordButtonVisible) {
            findViewById<RadioGroup>(R.id.radio_group)!!.visibility = View.GONE
        }
    }

    fun setIssueFlag(isIssue: Boolean) {
        if (isIssue) {
            // RadioGroup.check does not notify when the id is already checked, so repeating the
            // current choice calls no listener.
            binding.radioGroup.check(R.id.rb_add_issue)
        } else {
            binding.radioGroup.check(R.id.rb_add_record)
        }
    }

    fun setIssueText(text: CharSequence?){
        // Null restores the default label.
        binding.addIssueButton.text = text ?: context.resources.getString(R.string.add_issue)
    }

    fun setRecordText(text: CharSequence?){
        binding.addRecordButton.text = text ?: context.resources.getString(R.string.add_record)
    }

    interface IssueTypeListener {
        fun onAddIssue()
        fun onAddRecord()
    }
}
