package cn.nordalix.bizbase.util

/**
 * Checks what a user types before it is sent: a password has 6 to 20 characters with letters and
 * digits, a phone number is an 11-digit mobile number, a verification code 4 to 6 digits.
 */
object PasswordUtil {

    @JvmStatic
    fun isValid(password: CharSequence?): Boolean {
        val text = password?.toString() ?: return false
        return text.length in 6..20 && text.any { it.isLetter() } && text.any { it.isDigit() } &&
            text.none { it.isWhitespace() }
    }

    @JvmStatic
    fun isValidPhone(phone: CharSequence?): Boolean =
        phone != null && Regex("1\\d{10}").matches(phone)

    @JvmStatic
    fun isValidVerifyCode(code: CharSequence?): Boolean =
        code != null && Regex("\\d{4,6}").matches(code)
}
