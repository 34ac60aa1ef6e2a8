/*
 * Holds the cap on automatic ad retries that contentView checks.
 */
package ui.ads

import androidx.annotation.Keep

@Keep
const val MAX_RECOVER_ATTEMPTS = 4
