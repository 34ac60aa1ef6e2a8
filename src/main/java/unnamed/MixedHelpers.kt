/*
 * Static helpers for float arithmetic, string building and running composer content. The composer
 * helpers close groups and nodes after the content, and report whether a composition trace is
 * active.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress

/**
 * Small string and composer helpers.
 */
class MixedHelpers {
    companion object {
        /**
         * Returns (x1 - x2) * scale + offset; for example x1=5, x2=3, scale=2, offset=1 gives 5.
         */
        @JvmStatic
        fun scaleAndOffset(x1: Float, x2: Float, scale: Float, offset: Float): Float {
            val raw = x1 - x2
            val scaledValue = raw * scale
            return scaledValue + offset
        }

        /**
         * The char is appended to the caller's builder, which is changed in place, and the whole
         * builder text comes back; sb "ab" with 'c' gives "abc".
         */
        @JvmStatic
        fun appendChar(c: Char, result: String, sb: StringBuilder): String {
            sb.append(c)
            return sb.toString()
        }

        @JvmStatic
        fun concat(prefix: String, value: String): String {
            val sb = StringBuilder(prefix)
            sb.append(value)
            return sb.toString()
        }

        /**
         * After content, one node is ended, so the caller must have started that node.
         */
        @JvmStatic
        fun runReplaceableContent(
            composer: Composer,
            changed: Int,
            content: Function2<Composer, Int, kotlin.Unit>
        ): Boolean {
            content(composer, changed)
            composer.endNode()
            return isTraceInProgress()
        }

        /**
         * After content it ends a replaceable group, a node and two more replaceable groups, so
         * the caller must open them in the reverse order.
         */
        @JvmStatic
        fun runNodeContent(
            composer: Composer,
            changed: Int,
            content: Function2<Composer, Int, kotlin.Unit>
        ): Boolean {
            content(composer, changed)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            return isTraceInProgress()
        }
    }
}
