package app.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import annotations.AnnotationWrapper
import annotations.ClassIdResolver

import barcode.BarcodeScanActivity

import com.google.android.gms.internal.ads.a01
import com.google.android.gms.internal.ads.hd0
import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.q9
import com.google.android.gms.internal.measurement.ub_2
import com.google.android.gms.internal.measurement.vb_2

import core.model.ShopThumbnail

import encoding.CharEncoder
import encoding.EncoderContext

import kotlinx.serialization.SerializationException

import names.QualifiedName
import reflection.ReflectedClass
import unnamed.InlineUtils

class ScanUtils (@JvmField val variant: Int) : LogName, CharEncoder {

    companion object {
        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null activeNetworkInfo, meaning there is no active network, counts as not
            // connected.
            val netInfo = cm.activeNetworkInfo
            return netInfo != null && netInfo.isConnected
        }

        @JvmStatic
        fun isOnMobileData(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            // Only TYPE_MOBILE counts. A connected Wi-Fi or other network returns false.
            return netInfo != null && netInfo.isConnected && netInfo.type == ConnectivityManager.TYPE_MOBILE
        }

        @JvmStatic
        fun startBarcodeScan(
            activity: Activity,
            startCustomScan: Boolean,
            sThumbnail: ShopThumbnail?
        ) {
            // The result comes back to the activity with request code 1. The shop extras are null
            // when sThumbnail is null.
            activity.startActivityForResult(
                Intent(
                    activity,
                    BarcodeScanActivity::class.java
                )
                    .putExtra("key_start_custom", startCustomScan)
                    .putExtra("key_shop_name", sThumbnail?.name)
                    .putExtra("key_shop_image", sThumbnail?.logo),
                1
            )
        }

        @JvmStatic
        fun startDefaultBarcodeScan(activity: Activity) {
            startBarcodeScan(activity, false, null)
        }

        @JvmStatic
        fun unaryPlus(hd: hd0, text: String?, number: Int, otherText: String?, otherNumber: Int): a01 {
            return InlineUtils.create(hd, text, number, otherText, otherNumber)
        }

        @JvmStatic
        fun Array<Annotation>.findAnnotation(fqName: QualifiedName): AnnotationWrapper? =
            firstOrNull {
                // Only the first annotation whose resolved qualified name equals fqName is
                // wrapped. The result is null when none matches.
                ClassIdResolver.resolve(CompatHelpers.toJavaClass(CompatHelpers.annotationClass(it)))
                    .asQualifiedName() == fqName
            }?.let { AnnotationWrapper(it) }

        @JvmStatic
        fun Array<Annotation>.wrapAnnotations(): ArrayList<AnnotationWrapper> {
            // The list is sized to the array and keeps the annotations in array order.
            val list = ArrayList<AnnotationWrapper>(size)
            for (annotation in this) {
                list.add(AnnotationWrapper(annotation))
            }
            return list
        }

        @JvmStatic
        fun throwMissingDiscriminator(klassName: String?, baseClass: ReflectedClass): Nothing {
            // A null klassName means no discriminator was present at all, so a different message
            // is used.
            val message =
                if (klassName == null) {
                    "Class discriminator was missing and no default serializers were registered in the polymorphic scope of '${baseClass.displayName()}'."
                } else {
                    "Serializer for subclass '$klassName' is not found in the polymorphic scope of '${baseClass.displayName()}'.\n" +
                            "Check if class with serial name '$klassName' exists and serializer is registered in a corresponding SerializersModule.\n" +
                            "To be registered automatically, class '$klassName' has to be '@Serializable', and the base class '${baseClass.displayName()}' has to be sealed and '@Serializable'."
                }
            throw SerializationException(message)
        }

        @JvmStatic
        fun checkSizeAndStep(size: Int, step: Int) {
            // Both values must be positive. When they are equal, for example size 0 and step 0,
            // only size is named; size 3 with step 0 gives the two-value message.
            if (size <= 0 || step <= 0) {
                throw IllegalArgumentException(
                    if (size != step) {
                        "Both size $size and step $step must be greater than zero."
                    } else {
                        "size $size must be greater than zero."
                    }.toString()
                )
            }
        }
    }

    override fun getDefaultInstance(): Any {
        return when (variant) {
            0 -> (m9_2.y.get() as q9).x()
            1 -> (m9_2.y.get() as q9).t()
            else -> (vb_2.y.get() as ub_2).b()
        }
    }

    override fun encodeChar(context: EncoderContext) {
        val start = context.pos
        val sb = context.message
        val length = sb.length

        // Count the digits that follow the current position
        var end = start
        while (end < length && ShopHelpers.isDigit(sb[end])) {
            end++
        }
        // A run of two or more digits is encoded as one codeword for the first pair. For example,
        // "47" gives 4*10 + 7 + 130 = 177, and pos advances by 2.
        if (end - start >= 2) {
            // Two digits are packed into a single codeword
            var first = sb[context.pos].code
            var second = sb[context.pos + 1].code
            if (!ShopHelpers.isDigit(first.toChar()) || !ShopHelpers.isDigit(second.toChar())) {
                throw IllegalArgumentException("not digits: " + first.toChar() + second.toChar())
            }
            first -= 48
            second -= 48
            context.writeCodeword((second + first * 10 + 130).toChar())
            context.pos += 2
        } else {
            var c = context.currentChar().code
            val mode = ShopHelpers.chooseEncodingMode(sb, context.pos, 0)

            when (mode) {
                0 -> {
                    // An extended character takes two codewords: a prefix, then c - 127. For
                    // example, 200 is written as 73. Other characters are written as c + 1, so 'A'
                    // (65) becomes 66.
                    if (ShopHelpers.isExtendedAscii(c.toChar())) {
                        context.writeCodeword('\u00eb')
                        c -= 127
                        context.writeCodeword(c.toChar())
                        context.pos++
                    } else {
                        context.writeCodeword((c + 1).toChar())
                        context.pos++
                    }
                }
                1 -> {
                    // The modes other than 0 write only a switch codeword and set newEncoding. pos
                    // is not advanced, so the new encoding consumes the current character.
                    context.writeCodeword('\u00e6')
                    context.newEncoding = 1
                }
                2 -> {
                    context.writeCodeword('\u00ef')
                    context.newEncoding = 2
                }
                3 -> {
                    context.writeCodeword('\u00ee')
                    context.newEncoding = 3
                }
                4 -> {
                    context.writeCodeword('\u00f0')
                    context.newEncoding = 4
                }
                5 -> {
                    context.writeCodeword('\u00e7')
                    context.newEncoding = 5
                }
                else -> throw IllegalStateException("Illegal mode: $mode")
            }
        }
    }
}
