/*
 * Decides which Locale the app uses and applies it to a Context. A stored language_setting choice
 * wins; when that choice maps to nothing, the device locale from the configuration is used.
 * applyLocale returns the context that callers should use for resources. countryCode and
 * countryCodeLower read only Locale.getDefault and ignore the stored choice.
 */
package cn.nordalix.bizbase.util

import android.content.Context
import android.os.Build
import java.util.Locale

object LocaleUtils {
    private val languageLocale: Locale?
        get() {
            // A missing preference defaults to 1, which gives zh-CN; values outside 0 to 4 give
            // null, meaning the system locale is followed.
            return when (PreferenceStore.getInstance().getDefaultInt("language_setting", 1)) {
                0 -> {
                    Locale("en", "US")
                }
                1 -> {
                    Locale("zh", "CN")
                }
                2 -> {
                    Locale("zh", "HK")
                }
                3 -> {
                    Locale("zh", "TW")
                }
                4 -> {
                    Locale("vi", "VN")
                }
                else -> null
            }
        }

    /*得到当前语言国家*/
    val countryCode: String
        get() = Locale.getDefault().country

    /**
     * 获取当前系统Locale
     */

    fun getCurrentLocale(context: Context): Locale {
        var locale: Locale? = languageLocale
        if (locale == null) {
            // 版本判断，因为 {@Configuration#locale} 被标注为 @deprecated
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = context.resources.configuration.locales
                // An empty locale list falls back to the JVM default locale.
                locale = if (localeList.isEmpty) Locale.getDefault() else localeList[0]
            } else {
                locale = context.applicationContext.resources.configuration.locale
            }
        }
        return locale!!
    }

    /**
     * 获取小写的地区代码: cn/hk/jp/us/vn
     */

    val countryCodeLower: String
        get() {
            val countryCode = countryCode
            val countryName: String
            // For example, JP gives jp, TW and HK both give hk, and any country not listed gives
            // cn.
            countryName = when (countryCode) {
                "CN", "US", "VN", "JP" -> {
                    countryCode.lowercase()
                }
                "TW", "HK" -> {
                    "hk"
                }
                else -> {
                    "cn"
                }
            }
            return countryName
        }


    /**
     * 根据手机当前手机语言设置 App 内容输出语言为对应的语言
     */

    fun applyLocale(context: Context): Context {
        val currentLocale = getCurrentLocale(context)

        // On N and later the locale goes into a new configuration context, so only the returned
        // Context sees it. Before N, updateLocale changes the existing resources in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val newConfig = context.resources.configuration
            newConfig.setLocale(currentLocale)
            NoOpHelper.noOp()
            newConfig.setLocales(LocaleListUtil.createLocaleList(arrayOf(currentLocale)))
            return context.createConfigurationContext(newConfig)
        } else {
            return updateLocale(context, currentLocale)
        }
    }

    fun updateLocale(context: Context, locale: Locale): Context {
        val resources = context.resources
        val metrics = resources.displayMetrics
        val config = resources.configuration
        config.setLocale(locale)
        // Mutates this Resources object directly and returns the same context, so every holder of
        // these resources sees the new locale.
        resources.updateConfiguration(config, metrics)
        return context
    }
}
