/*
 * Singleton marker that JsonBuilder writes as a literal JSON null.
 */
package com.seldavel.common.json

import androidx.annotation.Keep

@Keep
object JsonNull
