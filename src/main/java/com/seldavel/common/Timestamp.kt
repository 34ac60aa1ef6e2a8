/*
 * Holds epoch milliseconds; toString shows the raw number, then its Date form.
 */
package com.seldavel.common

import androidx.annotation.Keep

import java.util.Date

@Keep
data class Timestamp(val ms: Long) {
    override fun toString(): String = "$ms - ${Date(ms)}"
}
