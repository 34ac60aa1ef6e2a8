/*
 * Unchecked exception that carries just a message string.
 */
package com.seldavel.common.json

import androidx.annotation.Keep

@Keep
class JsonMismatch(message: String) : RuntimeException(message)
