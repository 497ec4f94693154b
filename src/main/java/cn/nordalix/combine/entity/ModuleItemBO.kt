/*
 * Module entry whose identity is only appId. equals and hashCode ignore name, icons and checked
 * state. The icon loads from iconUrl when it is non-empty and otherwise from iconResId.
 */
package cn.nordalix.combine.entity

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.service.common.ModuleService
import com.github.promeg.pinyinhelper.Pinyin
import com.alibaba.android.arouter.launcher.ARouter

class ModuleItemBO(val appId: Long) : Cloneable {
    var name: String = ""
    /**
     * This is computed once on first read, so assigning name afterwards does not change the
     * spelling.
     */
    val nameSpell by lazy {
        Pinyin.toPinyin(name, "").uppercase()
    }
    /**
     * The name is resolved through the ARouter ModuleService on every read and is not cached.
     */
    val appName: String
        get() = (ARouter.getInstance().navigation(ModuleService::class.java) as ModuleService).getModuleName(appId)
    var iconUrl = ""
    var iconResId: Int = 0
    var checked: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (null == other || ModuleItemBO::class.java != other.javaClass) return false

        val that = other as ModuleItemBO

        return appId == that.appId
    }

    override fun hashCode(): Int {
        return appId.hashCode()
    }

    fun loadIconToImageView(context: Context, imageView: ImageView) {
        if (TextUtils.isEmpty(iconUrl)) {
            ImageLoader.loadResource(context, iconResId, imageView, true)
        } else {
            ImageLoader.loadUrl(context, iconUrl, imageView, true)
        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ModuleItemBO {
        // Object.clone copies the fields one by one, so reference-typed values are shared with the
        // original.
        return super.clone() as ModuleItemBO
    }
}
