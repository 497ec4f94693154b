/*
 * Keeps one list of payment types for all users as JSON in the default preferences, with each
 * entry keyed by user id, plus a per-user self-registered owner flag. savePaymentType reads the
 * list, updates or appends the entry for one user, then writes the whole list back.
 * hasCurrentUserPaymentType30 reads the same list and checks the current user's entry.
 */
package cn.nordalix.brirevio.helper

import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import com.google.gson.reflect.TypeToken
import app.base2.DefaultValues
import app.name.UserSession

object PaymentTypeHelper {

    fun hasCurrentUserPaymentType30(): Boolean {
        val typeInfoList = getPaymentTypeInfoList()
        val userId = UserSession.getInstance().getUserId()
        // A user with no entry gives null, which is not 30, so the result is false.
        return typeInfoList.firstOrNull { it.userId == userId }?.paymentType == 30
    }

    private fun getPaymentTypeInfoList(): MutableList<PaymentTypeInfo> {
        val typeInfoJson = PreferenceStore.getInstance().getDefaultString("payment_type_info")
        if (!TextUtils.isEmpty(typeInfoJson)) {
            try {
                return GsonUtil.getGson().fromJson<MutableList<PaymentTypeInfo>>(typeInfoJson,
                        object : TypeToken<MutableList<PaymentTypeInfo>>() {

                        }.type)
            } catch (e: Exception) {
                e.printStackTrace()
                // Unparsable JSON is cleared so later reads start from an empty list instead of
                // failing again.
                PreferenceStore.getInstance().putDefaultString("payment_type_info", "")
            }
        }
        return mutableListOf()
    }

    fun isSelfRegisteredGrpOwner(): Boolean {
        return PreferenceStore.getInstance().getUserBoolean("is_self_registered_grp_owner", false)
    }

    fun setSelfRegisteredGrpOwner(state: Boolean?) {
        PreferenceStore.getInstance().putUserBoolean("is_self_registered_grp_owner",
                state ?: false)
    }

    /**
     * The default user id comes from getLoginUserId; a null paymentType is stored as
     * DefaultValues.INTEGER_INVALID_NUMBER.
     */
    fun savePaymentType(paymentType: Int?,
                        userId: Long = UserSession.getInstance().getLoginUserId()) {
        val typeInfoList = getPaymentTypeInfoList()
        // An existing entry is updated in place, otherwise one is appended, so writes made here
        // keep at most one entry per user.
        typeInfoList.firstOrNull { it.userId == userId }?.apply {
            this.paymentType = paymentType ?: DefaultValues.INTEGER_INVALID_NUMBER
        } ?: run {
            typeInfoList.add(PaymentTypeInfo(userId, paymentType ?: DefaultValues.INTEGER_INVALID_NUMBER))
        }
        PreferenceStore.getInstance().putDefaultString("payment_type_info", GsonUtil.toJson(typeInfoList))
    }

    fun setDefaultPaymentType() {
        // Stores 30 for the login user, so hasCurrentUserPaymentType30 returns true when getUserId
        // yields that same id.
        savePaymentType(30)
    }

    /**
     * paymentType is a var so savePaymentType can change an entry in place before the list is
     * serialized again.
     */
    data class PaymentTypeInfo(val userId: Long, var paymentType: Int)
}
