/*
 * Holds a length of time in milliseconds, compared by value.
 */
package com.seldavel.common

import androidx.annotation.Keep

@Keep
data class Duration(val ms: Long)
