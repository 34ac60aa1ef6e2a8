/*
 * Calls onEmpty when shopsState, which may be null, yields no timed value, so callers can react to
 * a missing shop list.
 */
package ui.screens.tab_shops

import core.model.Shop

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.timedValueOrNull

class EmptyShopsCheck(
    val shopsState: TypedBase<ErrorWithMsg, List<Shop>>?,
    val onEmpty: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        if (shopsState.timedValueOrNull() == null) {
            onEmpty()
        }
    }
}
