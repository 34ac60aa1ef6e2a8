/*
 * Groups seven values of any types; equality and copy cover all seven fields.
 */
package com.seldavel.common.functional

import androidx.annotation.Keep

@Keep
data class SettTuple<A : Any?, B : Any?, C : Any?, D : Any?, E : Any?, F : Any?, G : Any?>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
    val six: F,
    val seven: G
)
