/*
 * Gathers unrelated helpers: packing key and index pairs into ints for three writes, finding a map
 * overlay by marker, checking descriptors for special built-in names through their overrides, and
 * testing for the main thread. C40Encoder turns characters into C40 values in a local buffer and
 * weighs the codewords that buffer needs against the current symbol's capacity. At the end of
 * input it takes back trailing characters, then hands the rest to handleEOD. handleEOD writes
 * complete triplets with writeTriplet, may emit codeword 254 and always sets newEncoding to 0.
 */
package app.billing

import android.os.Looper
import app.descriptors.CallableMemberDescriptor
import app.map.compose.MapOverlay
import app.map.compose.MarkerOverlay
import barcode.Encoder
import barcode.EncoderContext
import builtins.SpecialSignatures
import com.google.android.gms.internal.ads.hd0
import com.google.android.gms.internal.measurement.ac_2
import com.google.android.gms.internal.measurement.bc_2
import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.pa_2
import com.google.android.gms.internal.measurement.q9
import com.google.android.gms.internal.measurement.qa
import com.google.android.gms.maps.model.Marker
import resolve.DescriptorUtils
import scopes.MemberScope

// Each key packs the first number into the bits above the lowest four and the second number into those four.
fun putPackedStrings(
    firstKey: Int,
    firstIndex: Int,
    target: hd0,
    firstValue: String?,
    secondKey: Int,
    secondIndex: Int,
    secondValue: String?,
    thirdKey: Int,
    thirdIndex: Int,
    thirdValue: String?
) {
    // Example: key 2 with index 5 gives (2 shl 4) or 5 = 37. An index above 15 would spill into
    // the key bits. The writes happen in argument order.
    target.b((firstKey shl 4) or firstIndex, firstValue)
    target.b((secondKey shl 4) or secondIndex, secondValue)
    target.b((thirdKey shl 4) or thirdIndex, thirdValue)
}

// Returns the first marker overlay that wraps the given marker, or null.
fun findMarkerOverlay(overlays: ArrayList<*>, marker: Marker?): MarkerOverlay? {
    for (item in overlays) {
        // Every element is cast to MapOverlay, so any other element reached before a match throws
        // ClassCastException. Markers are compared with equals.
        val overlay = item as MapOverlay
        if (overlay is MarkerOverlay && overlay.marker == marker) {
            return overlay
        }
    }
    return null
}

/**
 * Returns true only if the name is in SpecialSignatures.names and one of two things holds. Either
 * the fully qualified name is listed and the member has no value parameters, or the member is
 * built in and some member it overrides passes the same test.
 */
fun hasSpecialBuiltinName(callableMemberDescriptor: CallableMemberDescriptor): Boolean {
    if (!SpecialSignatures.names.contains(callableMemberDescriptor.name)) {
        return false
    }
    if (SpecialSignatures.fqNames.contains(DescriptorUtils.getFqName(callableMemberDescriptor)) &&
        callableMemberDescriptor.valueParameters.isEmpty()
    ) {
        return true
    }
    if (!MemberScope.isBuiltIn(callableMemberDescriptor)) {
        return false
    }
    // A built-in member qualifies when any member it overrides does.
    return callableMemberDescriptor.overriddenDescriptors.any { hasSpecialBuiltinName(it!!) }
}

fun isMainThread(): Boolean {
    // A thread without a Looper gets null from myLooper and so reports false.
    return Looper.myLooper() == Looper.getMainLooper()
}

/**
 * C40 encoding: every three values of the buffer are packed into two codewords.
 */
open class C40Encoder(@JvmField val variant: Int) : ValueSupplier, Encoder {

    override fun encode(context: EncoderContext) {
        //step C
        val buffer = StringBuilder()
        while (context.hasMore) {
            val c = context.currentChar
            context.pos++
            var lastCharSize = encodeChar(c, buffer)
            // Each complete group of three values becomes two codewords; a partial group is not
            // counted yet.
            val unwritten = (buffer.length / 3) * 2
            val curCodewordCount = context.codewords.length + unwritten
            context.updateSymbolInfo(curCodewordCount)
            // This is how many data codewords the chosen symbol has left beyond those already
            // written and buffered.
            val available = context.symbolInfo!!.dataCapacity - curCodewordCount
            // A leftover pair is kept only when exactly two codewords are free. A single leftover
            // value is kept only when exactly one is free and the last character took at most
            // three values. available is not recomputed while backing off.
            if (!context.hasMore) {
                //Avoid having a single C40 value in the last triplet
                val removed = StringBuilder()
                if ((buffer.length % 3) == 2) {
                    if (available != 2) {
                        lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize)
                    }
                }
                while ((buffer.length % 3) == 1 && (lastCharSize > 3 || available != 1)) {
                    lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize)
                }
                break
            }

            var count = buffer.length
            // The lookahead runs only at triplet boundaries, where leaving this mode drops no
            // buffered values.
            if (count % 3 == 0) {
                val newMode = HighLevelEncoder.lookAheadTest(context.message, context.pos, getEncodingMode())
                if (newMode != getEncodingMode()) {
                    // Return to ASCII encodation, which will actually handle latch to new mode
                    context.newEncoding = 0
                    break
                }
            }
        }
        handleEOD(context, buffer)
    }

    open fun encodeChar(c: Char, sb: StringBuilder): Int {
        when {
            c == ' '                -> { sb.append('\u0003'); return 1 }
            c in '0'..'9'           -> { sb.append(c - 44);   return 1 }
            c in 'A'..'Z'           -> { sb.append(c - 51);   return 1 }
            c < ' '                 -> { sb.append('\u0000'); sb.append(c);          return 2 }
            c <= '/'                -> { sb.append('\u0001'); sb.append(c - 33);      return 2 }
            c <= '@'                -> { sb.append('\u0001'); sb.append(c - 43);      return 2 }
            c <= '_'                -> { sb.append('\u0001'); sb.append(c - 69);      return 2 }
            c <= '\u007F'           -> { sb.append('\u0002'); sb.append(c - 96);      return 2 }
            else                    -> { sb.append("\u0001\u001E"); return 2 + encodeChar(c - 128, sb) }
        }
    }

    /**
     * Drops the last character's values from buffer and steps pos back so that character is left
     * for the next encoding. It encodes the character now at pos into removed and returns its
     * size. Clearing symbolInfo makes the next update recompute capacity.
     */
    private fun backtrackOneCharacter(context: EncoderContext,
                                      buffer: StringBuilder, removed: StringBuilder, lastCharSize: Int): Int {
        val count = buffer.length
        buffer.delete(count - lastCharSize, count)
        context.pos--
        val c = context.currentChar
        val size = encodeChar(c, removed)
        context.symbolInfo = null
        return size
    }

    /**
     * encode compares this value with the lookahead result to decide whether to stay in this mode.
     */
    open fun getEncodingMode(): Int {
        return 1
    }

    /**
     * Capacity is recomputed for the final buffer, and the branch is chosen by the leftover value
     * count (0, 1 or 2) together with available. Any other combination throws.
     */
    open fun handleEOD(context: EncoderContext, buffer: StringBuilder) {
        val unwritten = (buffer.length / 3) * 2
        val rest = buffer.length % 3

        val curCodewordCount = context.codewords.length + unwritten
        context.updateSymbolInfo(curCodewordCount)
        val available = context.symbolInfo!!.dataCapacity - curCodewordCount

        if (rest == 2) {
            // The trailing pair is completed with a Shift 1 value of 0 so it can be written as a
            // full triplet.
            buffer.append('\u0000') //Shift 1
            while (buffer.length >= 3) {
                writeTriplet(context, buffer)
            }
            if (context.hasMore) {
                context.writeCodeword('\u00FE')
            }
        } else if (available == 1 && rest == 1) {
            while (buffer.length >= 3) {
                writeTriplet(context, buffer)
            }
            if (context.hasMore) {
                context.writeCodeword('\u00FE')
            }
            // The single leftover value is never written; stepping pos back leaves its character
            // for the next encoding.
            context.pos--
        } else if (rest == 0) {
            while (buffer.length >= 3) {
                writeTriplet(context, buffer)
            }
            // With nothing left over, 254 is written if symbol space remains or more input
            // follows.
            if (available > 0 || context.hasMore) {
                context.writeCodeword('\u00FE')
            }
        } else {
            throw IllegalStateException("Unexpected case. Please report!")
        }
        // Zero is the value the comment in encode names ASCII, so the context returns to it after
        // every call.
        context.newEncoding = 0
    }

    override fun get(): Any? {
        return when (variant) {
            // variant selects which of three sources is read; any value other than 1 or 2 reads
            // the last one.
            1 -> (m9_2.y.get() as q9).z().toInt()
            2 -> (qa.y.get() as pa_2).zzc()
            else -> (bc_2.y.get() as ac_2).zzb()
        }
    }

    companion object {
        @JvmStatic
        fun writeTriplet(context: EncoderContext, buffer: StringBuilder) {
            // Each value is below 40, so the sum lies in 1..64000 and fits in two bytes. Example:
            // "ABC" gives 14, 15, 16, so 22400 + 600 + 16 + 1 = 23017, written as 89 and 233.
            val tripletValue = 1600 * buffer[0].toInt() + 40 * buffer[1].toInt() + buffer[2].toInt() + 1
            val h1 = (tripletValue / 256).toChar()
            val l1 = (tripletValue % 256).toChar()
            context.codewords.append(String(charArrayOf(h1, l1)))
            buffer.delete(0, 3)
        }
    }
}
