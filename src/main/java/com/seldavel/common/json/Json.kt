/*
 * Sealed base type that both JsonRoot and JsonPath extend.
 */
package com.seldavel.common.json

import androidx.annotation.Keep

@Keep
sealed class Json
