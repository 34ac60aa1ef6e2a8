package com.seldavel.common.json

import androidx.annotation.Keep
import com.google.gson.o

/**
 * A JsonPath chain of parents can end at this root.
 */
@Keep
data class JsonRoot(val element: o) : Json()
