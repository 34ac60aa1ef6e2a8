/*
 * Enum of four plain constants with no fields, constructor or methods.
 */
package core

import androidx.annotation.Keep

@Keep
enum class SharedType {
    @Keep
    LEAFLET_DETAIL,
    @Keep
    CARD,
    CATEGORY,
    @Keep
    NONE,
}
