/*
 * Groups six values of any types, with componentN functions for destructuring.
 */
package com.seldavel.common.functional

import androidx.annotation.Keep

@Keep
data class Tuple<A : Any?, B : Any?, C : Any?, D : Any?, E : Any?, F : Any?>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
    val six: F
)
