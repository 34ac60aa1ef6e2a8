/*
 * Holds one notification message in several languages and, at construction, indexes the variants
 * by language code in langMap so that a variant can be picked by code.
 */
package notifications

import androidx.annotation.Keep

@Keep
data class MessageLang(
    var deviceLang: String,
    val cz: WholeMsg?,
    val cs: WholeMsg?,
    val sk: WholeMsg?,
    val en: WholeMsg?,
    val es: WholeMsg?,
    val de: WholeMsg?,
    val fr: WholeMsg?,
    val hu: WholeMsg?,
    val it: WholeMsg?,
    val nl: WholeMsg?,
    val pl: WholeMsg?
) {
    /**
     * Declared in the class body, so it is left out of equals, hashCode and copy arguments. It is
     * filled once by init, and copy rebuilds it.
     */
    val langMap = mutableMapOf<String, WholeMsg?>()

    init {
        // "cz" and "cs" fall back to each other when one has neither title nor body
        langMap["cz"] = if (cz == null || (cz.title == null && cz.body == null)) cs else cz

        if (cs == null || (cs.title == null && cs.body == null)) {
            langMap["cs"] = cz
        } else {
            langMap["cs"] = cs
        }

        // The remaining codes map straight through with no fallback, so an absent language leaves
        // a null value under its key.
        langMap["sk"] = sk
        langMap["en"] = en
        langMap["es"] = es
        langMap["de"] = de
        langMap["fr"] = fr
        langMap["hu"] = hu
        langMap["it"] = it
        langMap["nl"] = nl
        langMap["pl"] = pl
    }
}
