/*
 * Serializer tied to a base class. Its descriptor is built lazily in PUBLICATION mode, so if
 * threads race on the first read, several may compute it, but all keep one shared value.
 */
package serialization

import androidx.compose.foundation.lazy.grid.m_2

class PolymorphicSerializer<T : Any>(val baseClass: uc.d_2<T>) :
    wf.b<T>() {
    // Descriptor is built once on first access.
    private val descriptorLazy = lazy(LazyThreadSafetyMode.PUBLICATION, m_2(this, 6))

    override val descriptor: uf.e
        get() = descriptorLazy.value as uf.e

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
