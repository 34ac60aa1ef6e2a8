/*
 * Offers two unrelated static helpers that share no state: a runtime type check that throws
 * ClassCastException on mismatch, and a packer that turns a short builder of 6-bit values into at
 * most three byte-sized characters.
 */
package app.billing

import kotlin.reflect.KClass

class SettingsAdapter(@JvmField val variant: Int) {

    companion object {
        @JvmStatic
        fun cast(kClass: KClass<*>, value: Any?) {
            // A null value also fails this check and throws.
            if (!kClass.isInstance(value)) {
                throw ClassCastException("Value cannot be cast to " + kClass.qualifiedName)
            }
        }

        // Packs up to four 6-bit values into up to three 8-bit characters.
        @JvmStatic
        fun encodeToCodewords(builder: StringBuilder): String {
            val length = builder.length
            if (length == 0) {
                throw IllegalStateException("StringBuilder must not be empty")
            }
            // Missing positions count as zero; for example, codes 1 and 2 give 270336, so the
            // first character is 4 and the second is 32.
            val packed = (builder[0].code shl 18) + ((if (length >= 2) builder[1].code else 0) shl 12) +
                    ((if (length >= 3) builder[2].code else 0) shl 6) + (if (length >= 4) builder[3].code else 0)
            val first = ((packed shr 16) and 0xff).toChar()
            val second = ((packed shr 8) and 0xff).toChar()
            val third = (packed and 0xff).toChar()
            val result = StringBuilder(3)
            result.append(first)
            // One output character per input value, capped at three, so inputs of length four or
            // more still yield three.
            if (length >= 2) {
                result.append(second)
            }
            if (length >= 3) {
                result.append(third)
            }
            return result.toString()
        }
    }
}
