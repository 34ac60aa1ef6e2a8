/*
 * Names the six Destination kinds as plain values, one per subtype.
 */
package notifications

import androidx.annotation.Keep

@Keep
enum class DestinationEnum {
    @Keep
    HOME_PAGE,

    @Keep
    EVENT,

    @Keep
    SHOP,

    @Keep
    CATEGORY,

    @Keep
    LEAFLET,

    @Keep
    URL
}
