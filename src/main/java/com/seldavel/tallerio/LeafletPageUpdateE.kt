/*
 * A single session event that carries a page number as a Long.
 */
package com.seldavel.tallerio

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class LeafletPageUpdateE : UserSession {
    @Keep
    data class Page(
        val page: Long
    ) : LeafletPageUpdateE()
}
