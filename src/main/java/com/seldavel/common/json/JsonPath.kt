/*
 * Json node that names a key under a parent Json, so paths can nest.
 */
package com.seldavel.common.json

import androidx.annotation.Keep

@Keep
data class JsonPath(
    val parent: Json,
    val key: String
) : Json()
