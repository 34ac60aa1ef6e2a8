/*
 * Groups four values of any types, nullable allowed, compared by value.
 */
package com.seldavel.common.functional

import androidx.annotation.Keep

@Keep
data class Quatro<A : Any?, B : Any?, C : Any?, D : Any?>(
    val first: A,
    val second: B,
    val third: C,
    val quatro: D
)
