package common

import androidx.annotation.Keep

/**
 * Možné typy navigácie.
 */
@Keep
enum class Navigation {
    /**
     * Only two values exist, so any exhaustive when over this enum covers both.
     */
    NONE, UP;
}
