/*
 * Groups unrelated helpers: kind picks which measurement flag zza reads, c returns a new
 * ConcurrentSkipListMap, and getTime reads the elapsed-realtime clock. The companion adds
 * byte-range comparison, bounds checking, hex and ASCII lowercase conversion, and lookup and
 * annotation hooks, none of which read the two flags it holds.
 */
package app.billing

import android.os.SystemClock
import com.google.android.gms.internal.measurement.hb_2
import com.google.android.gms.internal.measurement.ib_2
import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.q9
import java.util.concurrent.ConcurrentSkipListMap

class `ByteArrayUtils`(@JvmField val kind: Int) : LogName, ug.b, s3.a_2, w7.h_2 {
    override fun c() = when (kind) {
        else -> ConcurrentSkipListMap<Any?, Any?>()
    }

    override fun zza() = when (kind) {
        // Kinds 0 and 1 read two getters of the same holder; any other kind reads a different
        // holder.
        0 -> (m9_2.y.get() as q9).p()
        1 -> (m9_2.y.get() as q9).n()
        else -> (ib_2.y.get() as hb_2).zzc()
    }

    override fun a(error: Any?) {
        error as Throwable
        ch.j.e.a().javaClass
    }

    override fun getTime(): Long {
        return SystemClock.elapsedRealtime()
    }

    companion object {
        @JvmField
        var debugEnabled = false

        @JvmField
        var verboseEnabled = false

        @JvmStatic
        fun regionMatches(
            a: ByteArray,
            i: Int,
            b: ByteArray,
            j: Int,
            length: Int
        ): Boolean {
            // Indices are not checked first, so the caller must keep i + length and j + length in
            // range; a length of 0 or less returns true.
            for (k in 0..length - 1) {
                if (a[i + k] != b[j + k]) return false
            }
            return true
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // ORing offset and byteCount is negative when either is, so one test covers both, and
            // comparing size - offset avoids overflow in offset + byteCount; size 10, offset 4,
            // byteCount 7 throws since 6 < 7.
            if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        // Lookups are not tracked.
        @JvmStatic
        fun recordLookup(recordLookup: ld.b, from: ld.a_2, scopeOwner: dd.e, name: ce.f) {
        }

        @JvmStatic
        fun createLazyAnnotations(context: pd.g, annotationsOwner: td.d_2): pd.e {
            return pd.e(context, annotationsOwner, false)
        }

        @JvmStatic
        fun toHexString(i: Int): String {
            // Without this, zero would strip all eight digits and return an empty string.
            if (i == 0) return "0"
            val hexDigits = "0123456789abcdef".toCharArray()
            val ch = charArrayOf(
                hexDigits[(i shr 28) and 0xf],
                hexDigits[(i shr 24) and 0xf],
                hexDigits[(i shr 20) and 0xf],
                hexDigits[(i shr 16) and 0xf],
                hexDigits[(i shr 12) and 0xf],
                hexDigits[(i shr 8) and 0xf],
                hexDigits[(i shr 4) and 0xf],
                hexDigits[i and 0xf]
            )
            // Counts leading zero digits to drop: 0x1F fills ch with "0000001f", index stops at 6
            // and "1f" is returned; negative values keep all eight digits.
            var index = 0
            for (i in 0..8 - 1) {
                if (ch[i] != '0') break

                index++
            }
            if (index < 0) {
                throw IndexOutOfBoundsException("startIndex: $index, endIndex: 8, size: 8")
            }
            if (index > 8) {
                throw IllegalArgumentException("startIndex: $index > endIndex: 8")
            }
            return String(ch, index, 8 - index)
        }

        @JvmStatic
        fun toAsciiLowerCase(value: String): String {
            val length = value.length
            for (i in 0 until length) {
                val c = value[i]
                // A copy is made only from the first uppercase letter on, so a string without A–Z
                // is returned as the same instance.
                if (c in 'A'..'Z') {
                    val cArr = value.toCharArray()
                    var index = i
                    while (index < length) {
                        val c = cArr[index]
                        if (c in 'A'..'Z') {
                            // XOR 32 flips the ASCII case bit, 'A' (65) becoming 'a' (97); other
                            // characters are left unchanged.
                            cArr[index] = (c.code xor 32).toChar()
                        }
                        index++
                    }
                    return String(cArr)
                }
            }
            return value
        }

        @JvmStatic
        fun recordPackageLookup(
            receiver: ld.b,
            from: ld.a_2,
            scopeOwner: dd.e0_2,
            name: ce.f
        ) {
            scopeOwner.c().b()
            name.b()
        }
    }
}
