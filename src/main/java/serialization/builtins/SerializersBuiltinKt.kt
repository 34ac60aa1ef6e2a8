/*
 * Exposes kotlinx.serialization built-in serializers through plain functions. Array and list
 * serializers are built fresh on each call around a caller-supplied element serializer. The
 * primitive-array and Unit functions return the library's shared singleton objects directly. The
 * functions with no result neither return nor store anything: each only touches one singleton, so
 * nothing they do reaches the caller. No state is held here, and calls may happen in any order.
 */
package serialization.builtins

import kotlin.reflect.KClass
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanArraySerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.ByteArraySerializer
import kotlinx.serialization.internal.ByteSerializer
import kotlinx.serialization.internal.CharArraySerializer
import kotlinx.serialization.internal.CharSerializer
import kotlinx.serialization.internal.DoubleArraySerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.DurationSerializer
import kotlinx.serialization.internal.FloatArraySerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.IntArraySerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongArraySerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.NothingSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.internal.ShortArraySerializer
import kotlinx.serialization.internal.ShortSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.UByteArraySerializer
import kotlinx.serialization.internal.UByteSerializer
import kotlinx.serialization.internal.UIntArraySerializer
import kotlinx.serialization.internal.UIntSerializer
import kotlinx.serialization.internal.ULongArraySerializer
import kotlinx.serialization.internal.ULongSerializer
import kotlinx.serialization.internal.UShortArraySerializer
import kotlinx.serialization.internal.UShortSerializer
import kotlinx.serialization.internal.UnitSerializer
import kotlinx.serialization.internal.UuidSerializer

// The functions without a result only read the shared instance, which initializes it.
fun floatSerializer() {
    val serializer = FloatSerializer
}

fun doubleSerializer() {
    val serializer = DoubleSerializer
}

fun booleanSerializer() {
    val serializer = BooleanSerializer
}

fun stringSerializer() {
    val serializer = StringSerializer
}

fun uIntSerializer() {
    val serializer = UIntSerializer
}

/**
 * Builds a new serializer on each call. kClass supplies the runtime class used to create arrays of
 * T, and elementSerializer handles each element. E may be T?, so arrays holding null elements also
 * fit the bounds.
 */
fun <T : Any, E : T?> arraySerializer(kClass: KClass<T>, elementSerializer: KSerializer<E>): ReferenceArraySerializer<T, E> {
    return ReferenceArraySerializer(kClass, elementSerializer)
}

/**
 * Returns the library object itself, so every call yields the same instance. The same holds for
 * the other array functions here that return a singleton.
 */
fun booleanArraySerializer(): BooleanArraySerializer = BooleanArraySerializer

fun byteArraySerializer(): ByteArraySerializer = ByteArraySerializer

fun charArraySerializer(): CharArraySerializer = CharArraySerializer

fun doubleArraySerializer(): DoubleArraySerializer = DoubleArraySerializer

fun floatArraySerializer(): FloatArraySerializer = FloatArraySerializer

fun intArraySerializer(): IntArraySerializer = IntArraySerializer

/**
 * Each call wraps the given element serializer in a new ArrayListSerializer, and nothing is cached
 * between calls, so two calls give two distinct serializers.
 */
fun <E> listSerializer(elementSerializer: KSerializer<E>): ArrayListSerializer<E> {
    return ArrayListSerializer(elementSerializer)
}

fun longArraySerializer(): LongArraySerializer = LongArraySerializer

fun nothingSerializer() {
    val serializer = NothingSerializer
}

fun shortArraySerializer(): ShortArraySerializer = ShortArraySerializer

fun uByteArraySerializer(): UByteArraySerializer = UByteArraySerializer

fun uIntArraySerializer(): UIntArraySerializer = UIntArraySerializer

fun uLongArraySerializer(): ULongArraySerializer = ULongArraySerializer

fun uShortArraySerializer(): UShortArraySerializer = UShortArraySerializer

/**
 * Extension on Unit, so it is called as Unit.serializer() and hands back the shared UnitSerializer
 * object.
 */
fun Unit.serializer(): UnitSerializer = UnitSerializer

fun charSerializer() {
    val serializer = CharSerializer
}

/**
 * The opt-in annotation passes the experimental Uuid requirement on to every caller of this
 * extension.
 */
@ExperimentalUuidApi
fun Uuid.Companion.serializer() {
    val serializer = UuidSerializer
}

fun byteSerializer() {
    val serializer = ByteSerializer
}

fun uLongSerializer() {
    val serializer = ULongSerializer
}

fun uByteSerializer() {
    val serializer = UByteSerializer
}

fun uShortSerializer() {
    val serializer = UShortSerializer
}

fun durationSerializer() {
    val serializer = DurationSerializer
}

fun shortSerializer() {
    val serializer = ShortSerializer
}

fun intSerializer() {
    val serializer = IntSerializer
}

fun longSerializer() {
    val serializer = LongSerializer
}
