/*
 * Prepares text for search matching by decomposing, dropping non-ASCII characters and lowercasing.
 * A null input gives an empty string.
 */
package ui

import android.annotation.SuppressLint
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

object TextNormalizer {

    /**
     * NFD splits an accented letter into a base letter plus a combining mark, and the filter
     * removes the mark. For example, "Café" becomes "cafe".
     */
    @SuppressLint("DefaultLocale")
    fun normalizeSearchText(text: String?): String =
        text
            ?.let { Normalizer.normalize(it, Normalizer.Form.NFD) }
            ?.let { Pattern.compile("[^\\p{ASCII}]").matcher(it).replaceAll("") }
            ?.lowercase(Locale.getDefault()) ?: ""
}
