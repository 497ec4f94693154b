/*
 * Supplies photo quality settings: a maximum photo size of 1600 for high quality or 1000
 * otherwise, a dismiss-only hint dialog, and a per-user first-choice flag.
 */
package cn.nordalix.photo.helper

import android.content.Context
import androidx.appcompat.app.AlertDialog
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.photo.R

object PhotoQualityHelper {

    fun getMaxPhotoSize(isHighQuality: Boolean): Int {
        return if (isHighQuality) 1600 else 1000
    }

    fun showHighQualityHint(context: Context) {
        AlertDialog.Builder(context)
                .setTitle(R.string.hint)
                .setMessage(context.getString(R.string.photo_dialog_message_high_quality))
                .setPositiveButton(R.string.got_it, null)
                .show()
    }

    /**
     * Reads true until clearFirstChooseHighQuality stores false under the same per-user key.
     */
    fun isFirstChooseHighQuality(): Boolean = PreferenceStore.getInstance().getUserBoolean("first_choose_high_quality", true)

    fun clearFirstChooseHighQuality() {
        PreferenceStore.getInstance().putUserBoolean("first_choose_high_quality", false)
    }
}
