/*
 * Fills a card form from branch parameters by dispatching a fixed sequence of card events: start
 * the form, add code and name, optionally shop id and shop thumbnail, mark it local, then load the
 * card. Missing parameters fall back to empty strings, and shop steps are skipped when their data
 * is absent.
 */
package ui

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.timedValueOrNull
import app.events.checkNotFull as dispatch
import core.BranchParams
import core.card.CardE
import core.model.ShopDetail
import core.model.ShopID
import core.model.ShopThumbnail

class CardFormFromBranch(
    private val params: BranchParams?,
    private val shopDetailSource: TypedBase<ErrorWithMsg, ShopDetail>?,
) : () -> Unit {
    override fun invoke() {
        dispatch(CardE.Form.StartForm)
        dispatch(CardE.Form.AddCode(params?.cardId ?: ""))
        dispatch(CardE.Form.AddName(params?.cardName ?: ""))
        params?.shopId?.let { dispatch(CardE.Form.AddShopId(ShopID(it.toInt()))) }
        shopDetailSource?.timedValueOrNull()?.let { shop ->
            dispatch(
                CardE.Form.AddShopThumbnail(
                    ShopThumbnail(
                        shop.id,
                        shop.name,
                        shop.logo,
                        null,
                    )
                )
            )
        }
        dispatch(CardE.Form.AddLocally)
        dispatch(CardE.LoadCard(params?.cardId ?: ""))
    }
}
