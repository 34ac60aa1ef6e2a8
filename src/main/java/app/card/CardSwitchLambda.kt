/*
 * Dispatches on a fixed kind to one of four unrelated actions, casting the untyped payload and
 * argument to whatever that kind expects. Kinds 0 and 1 return Unit, kind 2 returns a fragment or
 * null, and other kinds return the lookup result. A payload or argument of the wrong type for the
 * kind throws a ClassCastException.
 */
package app.card

import com.seldavel.tallerio.TallerioFilter
import core.AppState
import core.model.Card
import json.builder.JsonWriter

/**
 * The kind selects the action: 0 writes a card's create fields, 1 cancels the payload, 2 builds a
 * package fragment, and any other value looks up tallerio for a filter.
 */
class CardSwitchLambda(
    private val payload: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val writer = p1 as JsonWriter
                val card = payload as Card
                with(writer) {
                    // Unlike the form writer in CardFormSwitchLambda, no id is written, matching
                    // the createCards entries in CardsSyncBody.
                    writeStringProperty("country", card.country)
                    card.shopId?.let { it.value.writeProperty("shop_id") }
                    writeStringProperty("card_id", card.card_id)
                    (if (card.is_top) 1 else 0).writeProperty("is_top")
                    card.shopLogo?.let { writeStringProperty("shop_logo", it.toString()) }
                    writeStringProperty("shop_name", card.shopName)
                    writeStringProperty("cardName", card.cardName)
                    writeStringProperty("codeType", card.codeType)
                    writeStringProperty("note", card.note)
                }
                Unit
            }

            1 -> {
                (payload as dg.e).cancel()
                Unit
            }

            2 -> {
                val fqName = p1 as ce.c_2
                val provider = payload as pe.a_2
                // The same payload object is cast to two types, so it must implement both.
                val builtInsProvider = provider as cd.v_2
                // Only the built-ins package is loaded from bundled resources
                val stream = if (fqName.h(ad.n_2.k_2)) {
                    qe.d_2.a(qe.a_2.a(fqName))
                } else {
                    null
                }
                // When the package check fails the stream is null, so no fragment is built, the
                // call on it below is skipped and the branch returns null.
                val fragment = if (stream != null) {
                    qe.c_2.a_2.a(fqName, builtInsProvider.a, builtInsProvider.c, stream)
                } else {
                    null
                }
                fragment?.D0(provider.d)
                fragment
            }

            else -> {
                (p1 as AppState).tallerio.get(payload as TallerioFilter)
            }
        }
    }
}
