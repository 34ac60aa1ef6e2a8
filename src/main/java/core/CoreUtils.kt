@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package core

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.text.modifiers.a_2
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.manager.g
import com.google.android.gms.internal.measurement.ac_2
import com.google.android.gms.internal.measurement.bc_2
import com.google.android.gms.internal.measurement.f1_2
import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.q9
import com.google.android.gms.internal.measurement.qb_2
import com.google.android.gms.internal.measurement.tb_2
import okio.SegmentedByteString
import org.json.JSONException
import org.json.JSONObject
import referrer.InstallReferrerTimestamp
import shared.ValueSupplier
import types.substitution.q0_2
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesList
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.builtIns
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.time.DurationUnit

/**
 * The kind value selects which supplier zza() reads; the marker byte is ignored.
 */
open class CoreUtils(@JvmField val kind: Int, @Suppress("UNUSED_PARAMETER") marker: Byte) : ValueSupplier, g {

    // The argument is ignored; this constructor always uses kind 10.
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int) : this(10, 0)

    override fun a(activity: FragmentActivity) {}

    /**
     * Kind 1 reads m9_2 and narrows the result to Int, and kind 2 reads qb_2. Every other kind
     * falls to bc_2, including the 10 set by the one-argument constructor.
     */
    override fun zza(): Any? {
        return when (kind) {
            1 -> (m9_2.y.get() as q9).c().toInt()
            2 -> (qb_2.y.get() as tb_2).zza()
            else -> (bc_2.y.get() as ac_2).zza()
        }
    }

    companion object {
        /**
         * Built through the one-argument constructor, so kind is 10, not 255, and zza() takes the
         * bc_2 branch.
         */
        @JvmField
        val instance = CoreUtils(255)

        /**
         * Indexes 0 to 4 map in bottom-bar order; any other index, including negatives, falls back
         * to HOME.
         */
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
        fun checkRadix(radix: Int) {
            // 2..36 is the inclusive range of Character.MIN_RADIX to Character.MAX_RADIX.
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
            }
        }

        @JvmStatic
        fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
            // This identity check also makes two nulls equal. Otherwise null sorts before any
            // non-null value.
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            // The cast is unchecked: if a cannot compare against b's runtime type, compareTo
            // throws ClassCastException.
            @Suppress("UNCHECKED_CAST")
            return (a as Comparable<Any>).compareTo(b)
        }

        /**
         * TimeUnit.convert truncates, so one coarser unit expressed in a finer one gives 0.
         * Example: 1.5 seconds to milliseconds is 1 s = 1000 ms, so 1.5 * 1000 = 1500.0. For 1500
         * ms to seconds, 1 ms in seconds is 0, so the else path divides by 1000 to get 1.5.
         */
        @JvmStatic
        fun convertDurationUnit(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            val targetTimeUnit = targetUnit.timeUnit
            val sourceTimeUnit = sourceUnit.timeUnit
            val sourceInTargets = targetTimeUnit.convert(1L, sourceTimeUnit)
            if (sourceInTargets > 0L) {
                return value * sourceInTargets
            }
            return value / sourceTimeUnit.convert(1L, targetTimeUnit)
        }

        /**
         * TimeUnit.convert saturates at Long.MAX_VALUE or Long.MIN_VALUE on overflow instead of
         * wrapping. This body is identical to the overload below.
         */
        @JvmStatic
        fun convertDurationUnitOverflow(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
        }

        @JvmStatic
        fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
        }

        @JvmStatic
        fun digitToInt(c: Char): Int {
            // Character.digit also accepts non-ASCII Unicode decimal digits and returns -1 for
            // anything else.
            val digit = Character.digit(c.code, 10)
            if (digit < 0) {
                throw IllegalArgumentException("Char $c is not a decimal digit")
            }
            return digit
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntriesOf(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)

        @JvmStatic
        fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) return true
            if (!ignoreCase) return false
            // Comparing the lowercase forms of the uppercased chars as well catches pairs whose
            // uppercase forms differ but whose lowercase forms agree.
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            return upperFirst == upperSecond ||
                Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        /**
         * Returns the non-null referrer with the largest timestamp, or `null` if there is none.
         */
        @JvmStatic
        fun maxByTimestamp(list: List<InstallReferrerTimestamp?>): InstallReferrerTimestamp? =
            list.filterNotNull().maxByOrNull { it.timestamp }

        /**
         * isSpaceChar adds no-break spaces such as U+00A0, which Character.isWhitespace excludes.
         */
        @JvmStatic
        fun isWhitespace(c: Char): Boolean = Character.isWhitespace(c) || Character.isSpaceChar(c)

        /**
         * With no extra arguments the result is a itself.
         */
        @JvmStatic
        fun maxOfInts(a: Int, vararg others: Int): Int =
            others.fold(a) { acc, value -> Math.max(acc, value) }

        /**
         * Reads Meta Install Referrer details from the content provider at [authority].
         *
         * @param authority - content provider URI
         * @return InstallReferrerTimestamp object, or null when the provider has no usable data
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun getInstallReferrerFromProvider(context: Context, authority: String): InstallReferrerTimestamp? =
            context.contentResolver.query(
                Uri.parse(authority), arrayOf("install_referrer", "is_ct", "actual_timestamp"),
                null, null, null
            )?.use { cursor ->

                if (!cursor.moveToFirst()) {
                    // The use block closes the cursor on every path. A null cursor or an empty
                    // result yields null.
                    f1_2.d("getMetaInstallReferrerDetails - cursor is empty or null for provider $authority")
                    null
                } else {

                    // All three columns must be present; if any is missing, no referrer is built.
                    val timestampIndex = cursor.getColumnIndex("actual_timestamp")
                    val isClickIndex = cursor.getColumnIndex("is_ct")
                    val referrerIndex = cursor.getColumnIndex("install_referrer")

                    if (timestampIndex == -1 || isClickIndex == -1 || referrerIndex == -1) {
                        f1_2.l("getMetaInstallReferrerDetails - Required column not found in cursor for provider $authority")
                        null
                    } else {

                        val actualTimestamp = cursor.getLong(timestampIndex)
                        // Only the value 1 counts as click-through; any other value means
                        // view-through.
                        val isClick = cursor.getInt(isClickIndex) == 1
                        val installReferrer = cursor.getString(referrerIndex)

                        val decodedParams = try {
                            // Every "utm_content=" occurrence is removed, and the remainder is
                            // parsed as JSON below. A malformed percent escape throws
                            // IllegalArgumentException, which maps to null.
                            URLDecoder.decode(installReferrer, "UTF-8").replace("utm_content=", "")
                        } catch (e: IllegalArgumentException) {
                            f1_2.l("getMetaInstallReferrerDetails - Error decoding URL: $e")
                            null
                        }

                        when {
                            decodedParams == null -> null
                            decodedParams.isEmpty() -> {
                                f1_2.l("getMetaInstallReferrerDetails - utm_content is empty for provider $authority")
                                null
                            }

                            else -> {
                                val message = "getMetaInstallReferrerDetails - Got Meta Install Referrer as ${if (isClick) "click-through" else "view-through"} from provider $authority: $installReferrer"
                                // Info log, gated by the logger's enabled flag and level
                                if (f1_2.A && 3 <= a_2.b(f1_2.z) && message.isNotEmpty()) {
                                    Log.i("BranchSDK", message)
                                }

                                try {
                                    // The "t" field becomes the timestamp. If the JSON is invalid
                                    // or "t" is missing, JSONException leads to null. The stored
                                    // referrer stays the raw, undecoded string.
                                    val timestamp = JSONObject(decodedParams).getLong("t")
                                    InstallReferrerTimestamp(
                                        "Meta",
                                        timestamp,
                                        installReferrer,
                                        actualTimestamp,
                                        null,
                                        null,
                                        isClick
                                    )
                                } catch (e: JSONException) {
                                    f1_2.l("getMetaInstallReferrerDetails - JSONException in queryProvider: $e")
                                    null
                                }
                            }
                        }
                    }

                }
            }

        /**
         * Index of the segment that holds byte [pos], found by binary search over the directory.
         */
        @JvmStatic
        fun SegmentedByteString.segment(pos: Int): Int {
            // The search returns the first index whose directory entry is at least pos + 1.
            // Example: directory [3, 7]: pos 2 gives key 3, an exact hit at 0; pos 3 gives key 4,
            // which misses and lands on 1.
            val key = pos + 1
            var low = 0
            var high = segments.size - 1
            var index: Int
            while (true) {
                if (low <= high) {
                    index = (low + high) ushr 1
                    val midValue = directory[index]
                    if (midValue < key) {
                        low = index + 1
                        continue
                    }
                    if (midValue > key) {
                        high = index - 1
                        continue
                    }
                } else {
                    // On a miss, low is the insertion point; encoding it as -low - 1 and then
                    // inverting it on return gives back low.
                    index = -low - 1
                }
                return if (index < 0) index.inv() else index
            }
        }

        @JvmStatic
        fun TypeParameterDescriptor.starProjectionType(): KotlinType {
            val declaration = containingDeclaration
            val type: KotlinType
            if (declaration is ClassifierDescriptorWithTypeParameters) {
                val parameters = declaration.typeConstructor.parameters.map { it.typeConstructor }
                val bounds = upperBounds
                val kotlinBuiltIns = builtIns
                type = TypeSubstitutor.create(q0_2(parameters)).substitute(bounds.first(), Variance.OUT_VARIANCE)
                    ?: kotlinBuiltIns.defaultBound
            } else {
                if (declaration !is FunctionDescriptor) {
                    throw IllegalArgumentException("Unsupported descriptor type to build star projection type based on type parameters of it")
                }
                val parameters = declaration.typeParameters.map { it.typeConstructor }
                val bounds = upperBounds
                val kotlinBuiltIns = builtIns
                type = TypeSubstitutor.create(q0_2(parameters)).substitute(bounds.first(), Variance.OUT_VARIANCE)
                    ?: kotlinBuiltIns.defaultBound
            }
            return type
        }

        @JvmStatic
        fun titlecase(c: Char, locale: Locale): String {
            var localizedUppercase = c.toString().uppercase(locale)
            if (localizedUppercase.length > 1) {
                if (c != '\u0149') {
                    val first = localizedUppercase[0]
                    val rest = localizedUppercase.substring(1).lowercase(Locale.ROOT)
                    localizedUppercase = first + rest
                }
                return localizedUppercase
            }
            val rootUppercase = c.toString().uppercase(Locale.ROOT)
            // A locale-specific form, such as Turkish 'i' to 'İ', wins. Otherwise toTitleCase is
            // used, which differs from uppercase for digraphs like 'ǆ' to 'ǅ'.
            if (localizedUppercase != rootUppercase) {
                return localizedUppercase
            }
            return Character.toTitleCase(c).toString()
        }
    }
}
