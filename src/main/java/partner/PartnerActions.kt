package partner

import androidx.annotation.Keep
import okhttp3.HttpUrl

/** One partner action type: where its tracking events go and the Basic credentials they carry. */
@Keep
data class PartnerAction(val url: HttpUrl?, val credentials: String?)

/** A partner's tracking actions, one per activity kind; a kind the partner does not track is null. */
@Keep
data class PartnerActions(
    val offer: PartnerAction? = null,
    val leaflet: PartnerAction? = null,
    val brochure: PartnerAction? = null,
    val shop: PartnerAction? = null,
    val target: PartnerAction? = null
)
