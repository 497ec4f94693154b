/*
 * A vertical, padded card that shows the session user's display name, phone number and email
 * address. All three values are read from UserSession once, during construction, so the view does
 * not pick up later changes to the session. Each contact line is a label resource, three spaces,
 * then the value, with R.string.none used when the value is null or empty.
 */
package cn.nordalix.combine.ui.epoxy.view

import app.name.UserSession
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.nordalix.combine.R
import combine.binding.UserInfoViewBinding

/**
 * 帐号信息查看 view
 */
class AccountUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: UserInfoViewBinding = UserInfoViewBinding.inflate(LayoutInflater.from(context),  this)

    init {
        orientation = LinearLayout.VERTICAL

        // Keeps the existing top and bottom padding and sets the left and right padding to the
        // activity margin dimension.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop,
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingBottom
        )

        setBackgroundColor(resources.getColor(R.color.theme_widget_background))

        updateUserInfo()
    }

    private fun updateUserInfo() {
        binding.userName.text = UserSession.getInstance().displayName

        var phoneNumber = UserSession.getInstance().userPhoneNumber
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = this@AccountUserInfoView.context.getString(R.string.none)
        }
        // The line comes out as the phone label, three spaces, then either the number or the none
        // string.
        binding.telNum.text = this@AccountUserInfoView.context.getString(R.string.phone) + "   " + phoneNumber

        var emailAddress = UserSession.getInstance().userEmailAddress
        if (TextUtils.isEmpty(emailAddress)) {
            emailAddress = this@AccountUserInfoView.context.getString(R.string.none)
        }
        binding.emailAddress.text = this@AccountUserInfoView.context.getString(R.string.email) + "   " + emailAddress
    }
}
