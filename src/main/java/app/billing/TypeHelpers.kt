/*
 * Maps onboarding indices to pages and tests whether an okio Buffer begins with text-like content.
 */
package app.billing

import app.zalbeLor.OnboardingPage
import java.io.EOFException

class TypeHelpers(val kind: Int) {
    companion object {
        @JvmStatic
        fun pageFromIndex(i: Int): OnboardingPage = when (i) {
            0 -> OnboardingPage.Story
            1 -> OnboardingPage.Shop
            2 -> OnboardingPage.Cards
            else -> OnboardingPage.ShoppingList
        }

        @JvmStatic
        fun okio.Buffer.isPlainText(): Boolean {
            try {
                val prefix = okio.Buffer()
                // Copies at most the first 64 bytes without consuming the receiver, then checks up
                // to 16 code points; an empty buffer counts as plain text.
                copyTo(prefix, 0L, size.coerceAtMost(64L))
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint))
                        return false
                }
                return true
            } catch (e: EOFException) {
                return false
            }
        }
    }
}
