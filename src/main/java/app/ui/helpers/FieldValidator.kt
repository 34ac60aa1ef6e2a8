package app.ui.helpers

import android.text.Spanned
import android.util.Patterns
import androidx.core.text.HtmlCompat

/** The rules the app's forms check, and the HTML its dialogs show. */
object FieldValidator {
    fun isValid(value: String?): Boolean = !value.isNullOrBlank()

    fun isValidEmail(email: String?): Boolean =
        email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /** The sign-up form's rule: more than four characters. */
    fun isValidPassword(password: String?): Boolean = password != null && password.length > 4

    fun toHtml(text: String): Spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
