package app.billing

import annotations.AnnotationSet
import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.pa_2
import com.google.android.gms.internal.measurement.q9
import com.google.android.gms.internal.measurement.qa
import com.google.android.gms.internal.play_billing.u5_2
import com.google.android.gms.internal.play_billing.v5_2
import encoder.Encoder
import encoder.EncoderState
import names.MemberName
import serialization.ValueSerializer
import serialization.descriptors.InlineDescriptor
import serialization.descriptors.PrimitiveWrapper
import types.AnnotationsAttribute
import types.AttributeAnnotations
import types.TypeAttributeSet
import util.NextIdFunction
import kotlin.reflect.KClass

class SettingsAdapter(@JvmField val variant: Int) : SettingSupplier, v5_2, Encoder {

    companion object {
        @JvmStatic
        fun primitiveDescriptor(name: String, serializer: ValueSerializer): InlineDescriptor {
            return InlineDescriptor(name, PrimitiveWrapper(serializer))
        }

        @JvmStatic
        fun cast(kClass: KClass<*>, value: Any?) {
            // A null value is never an instance, so null also throws here.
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
            // Each value must fit in 6 bits so the four fields do not overlap in 24 bits. Codes 1,
            // 2, 3, 4 pack to 270532, giving characters 4, 32 and 196.
            val packed = (builder[0].code shl 18) + ((if (length >= 2) builder[1].code else 0) shl 12) +
                    ((if (length >= 3) builder[2].code else 0) shl 6) + (if (length >= 4) builder[3].code else 0)
            val first = ((packed shr 16) and 0xff).toChar()
            val second = ((packed shr 8) and 0xff).toChar()
            val third = (packed and 0xff).toChar()
            val result = StringBuilder(3)
            result.append(first)
            // Two values fill only 12 bits, so the second character is kept and the third, which
            // holds only padding, is dropped. A single value yields one character.
            if (length >= 2) {
                result.append(second)
            }
            if (length >= 3) {
                result.append(third)
            }
            return result.toString()
        }

        @JvmStatic
        fun propertyNameFromAccessor(name: MemberName, prefix: String, replacement: String?, mask: Int): MemberName? {
            // Bit 4 enables prefix removal. Bit 8 discards any replacement, so removal can take
            // effect even when a replacement is given.
            val removePrefix = (mask and 4) != 0
            var addPrefix = replacement
            if ((mask and 8) != 0) {
                addPrefix = null
            }
            if (!name.special) {
                val identifier = name.asString()
                // A name equal to the prefix alone has no property part and gives null.
                if (identifier.startsWith(prefix) && identifier.length != prefix.length) {
                    val next = identifier[prefix.length]
                    // The prefix must not be followed by a lowercase letter.
                    if ('a' > next || next >= '{') {
                        if (addPrefix != null) {
                            return MemberName.identifier(addPrefix + identifier.removePrefix(prefix))
                        }
                        if (!removePrefix) {
                            return name
                        }
                        var stripped = identifier.removePrefix(prefix)
                        if (stripped.length != 0 && NameCasing.isUpperCaseAt(0, stripped)) {
                            // A leading uppercase run is lowered except for its last letter, which
                            // starts the next word: "URLValue" becomes "urlValue", and "URL" with
                            // no lowercase becomes "url".
                            if (stripped.length != 1 && NameCasing.isUpperCaseAt(1, stripped)) {
                                var firstLower: Int? = null
                                for (index in stripped.indices) {
                                    if (!NameCasing.isUpperCaseAt(index, stripped)) {
                                        firstLower = index
                                        break
                                    }
                                }
                                if (firstLower != null) {
                                    val end = firstLower - 1
                                    val head = stripped.substring(0, end)
                                    val lowered = NameCasing.toLowerCaseAsciiOnly(head)
                                    val tail = stripped.substring(end)
                                    stripped = lowered + tail
                                } else {
                                    stripped = NameCasing.toLowerCaseAsciiOnly(stripped)
                                }
                            } else if (stripped.length != 0) {
                                val first = stripped[0]
                                // '[' follows 'Z', so only ASCII capitals are lowered: "Value"
                                // becomes "value".
                                if ('A' <= first && first < '[') {
                                    val lower = Character.toLowerCase(first)
                                    val rest = stripped.substring(1)
                                    stripped = lower.toString() + rest
                                }
                            }
                        }
                        if (MemberName.isValidIdentifier(stripped)) {
                            return MemberName.identifier(stripped)
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun replaceAnnotations(attributes: TypeAttributeSet, annotations: AnnotationSet): TypeAttributeSet {
            var result = attributes
            // Identity match means the set already holds these exact annotations, so it is
            // returned unchanged.
            if (AttributeAnnotations.annotationsOf(result) === annotations) {
                return result
            }
            val property = AttributeAnnotations.properties[0]
            val current = AttributeAnnotations.annotationsDelegate.getValue(result, property) as AnnotationsAttribute?
            if (current != null) {
                val filtered: TypeAttributeSet?
                if (!result.isEmpty()) {
                    val list = ArrayList<Any?>()
                    for (element in result.arrayMap) {
                        if (element != current) {
                            list.add(element)
                        }
                    }
                    if (list.size != result.arrayMap.count()) {
                        filtered = TypeAttributeSet.Registry.create(list)
                    } else {
                        filtered = result
                    }
                } else {
                    filtered = result
                }
                if (filtered != null) {
                    result = filtered
                }
            }
            // With empty annotations the old attribute stays removed and nothing is added.
            if (!annotations.iterator().hasNext() && annotations.isEmpty()) {
                return result
            }
            val attribute = AnnotationsAttribute(annotations)
            val key = attribute.key
            val registry = TypeAttributeSet.REGISTRY
            val keyName = key.qualifiedName!!
            val id = registry.getId(registry.idPerType, keyName, NextIdFunction(registry))
            // An attribute already registered under this key's id is kept rather than overwritten.
            if (result.arrayMap.get(id) == null) {
                if (result.isEmpty()) {
                    result = TypeAttributeSet(listOf(attribute))
                } else {
                    result = TypeAttributeSet.Registry.create(result.toList() + attribute)
                }
            }
            return result
        }

        @JvmStatic
        fun toAttributes(annotations: AnnotationSet): TypeAttributeSet {
            val attributes: TypeAttributeSet
            if (annotations.isEmpty()) {
                attributes = TypeAttributeSet.EMPTY
            } else {
                val list = listOf(AnnotationsAttribute(annotations))
                attributes = TypeAttributeSet.Registry.create(list)
            }
            return attributes
        }
    }

    override fun encode(context: EncoderState) {
        val buffer = StringBuilder()
        var message: String
        var codewords: StringBuilder
        var restInAscii: Boolean
        while (true) {
            val hasMore = context.hasMoreCharacters()
            message = context.message
            codewords = context.codewords
            restInAscii = true
            if (!hasMore) {
                break
            }
            val code = context.getCurrentChar().code
            // 32..63 are kept as they are, and 64..94 map down to 0..30. Everything else goes to
            // EncoderUtil.illegalCharacter.
            if (code >= 32 && code <= 63) {
                buffer.append(code.toChar())
            } else {
                if (code < 64 || code > 94) {
                    EncoderUtil.illegalCharacter(code.toChar())
                }
                buffer.append((code - 64).toChar())
            }
            context.position++
            if (buffer.length < 4) {
                continue
            }
            codewords.append(encodeToCodewords(buffer))
            buffer.delete(0, 4)
            // After each full group of four, if the look-ahead no longer favours this mode, the
            // encoding switches back to 0.
            if (EncoderUtil.lookAheadTest(message, context.position, 4) != 4) {
                context.newEncoding = 0
                break
            }
        }
        // Unlatch character.
        buffer.append('\u001f')
        try {
            // The unlatch makes count at least 1. A count of 1 means only the unlatch is pending.
            val count = buffer.length
            if (count == 0) {
                return
            }
            if (count == 1) {
                context.updateSymbolInfo(codewords.length)
                var available = context.symbolInfo.dataCapacity - codewords.length
                val remaining = message.length - context.skipAtEnd - context.position
                if (remaining > available) {
                    context.updateSymbolInfo(codewords.length + 1)
                    available = context.symbolInfo.dataCapacity - codewords.length
                }
                // If the rest of the message fits in at most two spare codewords, the unlatch is
                // not written.
                if (remaining <= available && available <= 2) {
                    return
                }
            }
            if (count > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }
            // The unlatch is not counted among the leftover message characters.
            val restChars = count - 1
            val encoded = encodeToCodewords(buffer)
            if (context.hasMoreCharacters() || restChars > 2) {
                restInAscii = false
            }
            if (restChars <= 2) {
                context.updateSymbolInfo(codewords.length + restChars)
                if (context.symbolInfo.dataCapacity - codewords.length >= 3) {
                    context.updateSymbolInfo(codewords.length + encoded.length)
                    restInAscii = false
                }
            }
            // The leftover characters are handed back by rewinding the position so they are
            // encoded again as ASCII, and symbolInfo is cleared to be chosen anew.
            if (restInAscii) {
                context.symbolInfo = null
                context.position -= restChars
            } else {
                codewords.append(encoded)
            }
        } finally {
            // Runs on every exit, including the early returns, so the caller always leaves this
            // mode.
            context.newEncoding = 0
        }
    }

    override fun b(messageType: Class<*>?): u5_2 {
        throw IllegalStateException("This should never be called.")
    }

    override fun c(messageType: Class<*>?): Boolean {
        return false
    }

    override fun get(): Any {
        // Any variant other than 0 or 1 takes the last branch.
        return when (variant) {
            0 -> (m9_2.y.get() as q9).g().toInt()
            1 -> (qa.y.get() as pa_2).zzb()
            else -> (m9_2.y.get() as q9).L().toInt()
        }
    }
}
