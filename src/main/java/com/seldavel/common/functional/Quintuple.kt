/*
 * Groups five values of any types, compared field by field.
 */
package com.seldavel.common.functional

import androidx.annotation.Keep

@Keep
data class Quintuple<A, B, C, D, E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
)
