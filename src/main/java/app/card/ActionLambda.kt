/*
 * Packs several unrelated one-argument callbacks into one Function1 class: the kind given at
 * construction picks which branch invoke runs and how captured and the argument are cast. Each
 * branch casts without checking, so a wrong captured value or argument throws ClassCastException.
 */
package app.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import databinding.ComposeOverlayBinding
import app.map.compose.MarkerSelection
import app.ui.common2.MapIndoorLambda
import com.seldavel.tallerio.LocData
import com.google.android.gms.maps.model.Marker
import core.AppState
import core.card.CardForm
import core.shops.ShopsFilter
import kotlin.jvm.internal.Lambda

// Zlúčené jednoargumentové lambdy; kind určuje, ktoré telo sa vykoná
class ActionLambda(val captured: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Builds a new state through copy, with the captured form's card appended to the end of
        // the local card list.
        0 -> (p1 as AppState).copy(localCards = (p1 as AppState).localCards.copy(cardList = (p1 as AppState).localCards.cardList + (captured as CardForm).card))
        1 -> a6.c_2.c((captured as MarkerSelection).markers, p1 as Marker)
        2 -> (captured as gd.c0_2).C.a(captured as gd.c0_2, p1 as ce.c_2, (captured as gd.c0_2).z)
        3 -> (p1 as AppState).shops.get(captured as ShopsFilter)
        // Sets the overlay's Compose content to a composable wrapping the captured lambda, so this
        // branch returns Unit.
        4 -> (p1 as ComposeOverlayBinding).overlayContent.setContent(composableLambdaInstance(-882586614, true, MapIndoorLambda(captured as ComposableLambda, 2)) as @Composable () -> Unit)
        else -> (p1 as AppState).general.get((captured as LocData).countryID)
    }
}
