/*
 * Static helpers that map a tab position to a Tab, order two nullable comparables with nulls
 * first, and title-case a single character using locale rules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package core

import java.util.Locale

open class CoreUtils {
    companion object {
        @JvmStatic
        fun tabAt(index: Int): Tab = when (index) {
            0 -> Tab.HOME
            1 -> Tab.CARDS
            2 -> Tab.SHOPS
            3 -> Tab.SHOPPING_LIST
            4 -> Tab.ACCOUNT
            else -> Tab.HOME
        }

        @JvmStatic
        fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
            // The same reference, including two nulls, counts as equal; otherwise null sorts
            // before any value, so compareValues(null, 5) is -1.
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            @Suppress("UNCHECKED_CAST")
            return (a as Comparable<Any>).compareTo(b)
        }

        @JvmStatic
        fun titlecase(c: Char, locale: Locale): String {
            var localizedUppercase = c.toString().uppercase(locale)
            // When uppercasing expands the character into several, only the first stays upper and
            // the rest are lowered, except for the one character tested here.
            if (localizedUppercase.length > 1) {
                if (c != '\u0149') {
                    val first = localizedUppercase[0]
                    val rest = localizedUppercase.substring(1).lowercase(Locale.ROOT)
                    localizedUppercase = first + rest
                }
                return localizedUppercase
            }
            val rootUppercase = c.toString().uppercase(Locale.ROOT)
            // A locale-specific uppercase that differs from the root one wins; otherwise
            // Character.toTitleCase is used.
            if (localizedUppercase != rootUppercase) {
                return localizedUppercase
            }
            return Character.toTitleCase(c).toString()
        }
    }
}
