/*
 * Derives views of app state from selections on AppGlobals, as rx streams, coroutine flows or
 * Compose selections: premium source, purchases, product details, country, Firebase token and
 * location data. Stream, flow and composable all share premiumSourceOf.
 */
package core

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import app.atom.selectCom as select
import app.atom.selectFlow
import billing.PurchaseCore
import billing.PurchaseToken
import com.seldavel.tallerio.LocData
import core.model.CountryID
import core.model.FirebaseToken
import app.events.AppGlobals
import app.flow.TripleBuilder
import app.flow.mapWith
import app.flow.zipPair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.tallerio.LocDataFactory as LocationDataFactory
import com.android.billingclient.api.ProductDetails as MessageItem
import rx.Observable as Stream
import state.AppStateSelectors

@Keep
const val LIMIT = 25

val premiumSourceState: Stream<PremiumSource?> =
    zipPair(AppGlobals.selectState(AppStateSelectors.purchases()), AppGlobals.selectState(AppStateSelectors.session()))
        .map { (purchases, session) -> premiumSourceOf(purchases, session) }

/**
 * Purchases win over a session subscription: any purchase gives GOOGLE_PLAY, otherwise GIFT only
 * when the session data has a non-null subscription, else null.
 */
fun premiumSourceOf(purchases: Map<PurchaseToken, PurchaseCore>, session: SessionState): PremiumSource? = when {
    purchases.isNotEmpty() -> PremiumSource.GOOGLE_PLAY
    else -> session.sessionData()?.subscription?.let { PremiumSource.GIFT }
}

fun AppState.premiumSourceFromState(): PremiumSource? = premiumSourceOf(purchases, session)

val premiumSourceFlow: Flow<PremiumSource?> = selectFlow { premiumSourceFromState() }

@Composable
fun isPremiumCom(): PremiumSource? {
    return select { premiumSourceFromState() }
}

/**
 * Drops the purchase tokens, keeping the purchases in the map's iteration order.
 */
val purchasesList: Stream<List<PurchaseCore>> =
    mapWith(AppGlobals.selectState(AppStateSelectors.purchases())) { it.map { entry -> entry.value } }

private val purchasesUnused: Stream<List<PurchaseCore>> =
    mapWith(AppGlobals.selectState(AppStateSelectors.purchases())) { it.map { entry -> entry.value } }

/**
 * With map addition, a subscription product replaces an in-app product stored under the same key.
 */
val purchasesByToken: Stream<Map<String, MessageItem>> =
    zipPair(
        AppGlobals.selectState(AppStateSelectors.inAppProducts()), AppGlobals.selectState(
            AppStateSelectors.subsProducts()
        )
    ).map { (inAppProducts, subsProducts) -> inAppProducts + subsProducts }

val countryIdFlow: Stream<CountryID> =
    mapWith(AppGlobals.selectState(AppStateSelectors.countryId())) { it }

val latestFirebaseTokenFlow: Flow<FirebaseToken?> =
    selectFlow { notifications }
        .map { it.latestFirebaseToken }

@Composable
fun selectLocationDataCom(): LocData = select(LocationDataSelector)

/**
 * Emits only after each of the three selections has emitted, then again on any change; the
 * builder's result is cast to a nullable Triple before LocationDataFactory maps it.
 */
val locationDataFlow: Stream<LocData> =
    Stream.combineLatest(
                AppGlobals.selectState(AppStateSelectors.countryId()),
                AppGlobals.selectState(AppStateSelectors.location()),
                AppGlobals.selectState(AppStateSelectors.pickedLocation())
            ) { country, city, branch -> TripleBuilder(country, city, branch) as Triple<CountryID?, core.CityID?, BranchID?> }
        .map(LocationDataFactory)
