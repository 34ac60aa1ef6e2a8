/*
 * Two session events, load and refresh, both expose the same TallerioFilter through the shared
 * base property.
 */
package com.seldavel.tallerio

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class LeafletE(val filter: TallerioFilter) : UserSession {
    @Keep
    class LoadTallerio(filter: TallerioFilter) : LeafletE(filter)

    @Keep
    class RefreshTallerio(filter: TallerioFilter) : LeafletE(filter)
}
