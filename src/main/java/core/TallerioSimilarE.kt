/*
 * One UserSession event pairing a TallerioFilter with a CategoryID.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession
import com.seldavel.tallerio.TallerioFilter
import core.model.CategoryID

@Keep
sealed class TallerioSimilarE : UserSession {

    /**
     * Plain class, so equality is by identity.
     */
    @Keep
    class Load constructor(
        val filter: TallerioFilter,
        val categoryID: CategoryID
    ) : TallerioSimilarE()
}
