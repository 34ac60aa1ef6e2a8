/*
 * Json node wrapping a Gson JsonElement, usable as a JsonPath parent.
 */
package com.seldavel.common.json

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class JsonRoot(val element: JsonElement) : Json()
