package app.toolbar

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * This string read as HTML, its tags turned into text styles, for a TextView.
 */
fun String.formHtmlString(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
