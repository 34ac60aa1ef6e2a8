/*
 * Finds the first web address in free text and fills placeholders in templates.
 */
package app.activity

import java.util.regex.Pattern
import timber.log.Timber

@JvmField
val URL_PATTERN: Pattern = Pattern.compile(
    "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
            + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
            + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*\$~@!:/{};']*)",
    Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL
)

fun extractUrl(s: String): String {
    return try {
        var urlString: String? = null
        val matcher = URL_PATTERN.matcher(s)
        if (matcher.find()) {
            val matchStart = matcher.start(1)
            val matchEnd = matcher.end()
            urlString = s.substring(matchStart, matchEnd)
            if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
                urlString = "https://$urlString"
            }
        }
        urlString ?: ""
    } catch (e: Exception) {
        Timber.e(e)
        ""
    }
}

/**
 * Keys are replaced in HashMap order, each at every occurrence, so a later key can match text that
 * an earlier value inserted.
 */
fun replaceTags(text: String, tags: HashMap<String, String>): String {
    var result: String = text
    for (key in tags.keys) {
        if (result.contains(key as CharSequence)) {
            val value: String = tags[key].toString()
            result = result.replace(key, value)
        }
    }
    return result
}
