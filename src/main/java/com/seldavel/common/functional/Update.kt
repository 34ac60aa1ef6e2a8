package com.seldavel.common.functional

import androidx.annotation.Keep

/**
 * State of an update operation: not running, running, or failed with a value.
 */
@Keep
sealed class Update<out E> {

    @Keep
    data class Failure<E>(val value: E): Update<E>()

    /**
     * Because E is declared out, this Update<Nothing> object fits any Update<E>.
     */
    @Keep
    object Running: Update<Nothing>()

    @Keep
    object NotRunning: Update<Nothing>()
}
