/*
 * Bundles unrelated static helpers behind one class: a supplier chosen by kind, a 32-bit integer
 * mixer, tagged logging gated by Log.isLoggable, a main-thread guard, a run-length penalty over a
 * byte matrix, and a byte escaper that writes a quoted-literal form. The helpers share no state,
 * so each companion function stands alone and can be called in any order.
 */
package app.billing

import android.os.Looper
import android.util.Log
import com.google.android.gms.internal.measurement.ab_2
import com.google.android.gms.internal.measurement.jb_2
import com.google.android.gms.internal.measurement.mb_2
import com.google.android.gms.internal.measurement.nb_2
import com.google.android.gms.internal.measurement.pb_2
import com.google.android.gms.internal.measurement.xa_2
import com.google.android.gms.internal.play_billing.d4_2

class LoggingUtils(val kind: Int) : LogName {

    /**
     * kind 0 and 1 each read their own holder's y and cast it before the call, and every other
     * kind value takes the third branch, so an unexpected kind is not rejected here.
     */
    override fun get(): Any = when (kind) {
        0 -> (pb_2.y.get() as nb_2).zzd()
        1 -> (jb_2.y.get() as mb_2).zza()
        else -> (xa_2.y.get() as ab_2).zzb()


    }

    companion object {
        @JvmStatic
        fun Int.smearHash(): Int = (this * -862048943).rotateLeft(15) * 461845907

        @JvmStatic
        fun logDebug(msg: String) {
            // Output appears only when the tag's level allows VERBOSE, and Android's default
            // threshold is INFO, so these messages are dropped unless that level is lowered.
            if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
                Log.v("InstallReferrerClient", msg)
            }
        }

        @JvmStatic
        fun logWarning(msg: String) {
            if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
                Log.w("InstallReferrerClient", msg)
            }
        }

        @JvmStatic
        fun checkMainThread() {
            // A thread without a Looper gets null from myLooper, which also differs from the main
            // looper, so it throws too.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalStateException("Must be called from the main thread.")
            }
        }

        // Every run of five or more equal cells adds its length minus two to the penalty
        @JvmStatic
        fun calculateRunPenalty(matrix: f9.b, isHorizontal: Boolean): Int {
            var penalty = 0
            // Both branches index a as a[r][col], with col below b and r below c, so the
            // horizontal scan walks each row and the vertical scan walks each column.
            val end1 = matrix.b
            val end2 = matrix.c
            if (isHorizontal) {
                val i = end2
                val bitmask = matrix.a
                for (i1 in 0 until i) {
                    var previous = -1
                    var runLength = 0
                    for (j in 0 until end1) {
                        val b = bitmask[i1][j]
                        if (b == previous.toByte()) {
                            runLength++
                        } else {
                            if (runLength >= 5) {
                                penalty += runLength - 2
                            }
                            previous = b.toInt()
                            runLength = 1
                        }
                    }
                    // A run that reaches the end of the row is never closed by a change of value,
                    // so it is scored here; for example, a row ending in six equal cells adds 4.
                    if (runLength >= 5) {
                        penalty += runLength - 2
                    }
                }
                return penalty
            }
            val bitmask2 = matrix.a

            var column = 0
            while (column < end1) {
                var previous = -1
                var runLength = 0

                for (j2 in 0 until end2) {
                    val b2 = bitmask2[j2][column]
                    if (b2 == previous.toByte()) {
                        runLength++
                    } else {
                        if (runLength >= 5) {
                            penalty += runLength - 2
                        }
                        previous = b2.toInt()
                        runLength = 1
                    }
                }

                column++
                if (runLength >= 5) {
                    penalty += runLength - 2
                }
            }

            return penalty
        }

        @JvmStatic
        fun escapeBytes(byteString: d4_2): String {
            val sb = StringBuilder(byteString.e())
            for (i in 0 until byteString.e()) {
                // toInt keeps the sign, so bytes 0x80 and above arrive negative, pass b < 32 and
                // take the octal branch.
                val b: Int = byteString.a(i).toInt()
                if (b == 34) {
                    sb.append("\\\"")
                } else if (b == 39) {
                    sb.append("\\'")
                } else if (b != 92) {
                    when (b) {
                        7 -> sb.append("\\a")
                        8 -> sb.append("\\b")
                        9 -> sb.append("\\t")
                        10 -> sb.append("\\n")
                        11 -> sb.append("\\v")
                        12 -> sb.append("\\f")
                        13 -> sb.append("\\r")
                        else -> if (b < 32 || b > 126) {
                            sb.append('\\')
                            // Writes three octal digits from bits 7-6, 5-3 and 2-0; for byte 0xFF
                            // (b = -1) the masks give 3, 7 and 7, so it is written as \377.
                            sb.append((((b ushr 6) and 3) + 48).toChar())
                            sb.append((((b ushr 3) and 7) + 48).toChar())
                            sb.append(((b and 7) + 48).toChar())
                        } else {
                            sb.append(b.toChar())
                        }
                    }
                } else {
                    sb.append("\\\\")
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun zd.c_2.getShortName(i: Int): ce.f = ce.f.d(getString(i))

        @JvmStatic
        fun zd.c_2.getClassId(i: Int): ce.b = ce.b.e(b(i), a(i))


    }
}
