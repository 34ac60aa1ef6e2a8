/*
 * Failure kinds for an ad, each annotated with Keep.
 */
package ui.ads

import androidx.annotation.Keep

@Keep
enum class AdError {
    @Keep INTERNAL_ERROR,
    @Keep INVALID_REQUEST,
    @Keep NETWORK_ERROR,
    @Keep NO_FILL,
    @Keep UNKNOWN,
}
