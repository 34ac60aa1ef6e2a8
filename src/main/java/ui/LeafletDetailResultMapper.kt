/*
 * Turns a leaflet detail load result into a subject holding an outcome. Content gives success with
 * the leaflet's category, failure gives the error and logs it, and any other state gives a null
 * value.
 */
package ui

import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.Outcome
import app.atom.TypedBase
import core.EventType
import core.LoggerE
import core.model.LeafletDetail
import reactive.ValueSubject
import ui.screens.ScreenType

object LeafletDetailResultMapper : Function1<TypedBase<ErrorWithMsg, *>?, ValueSubject<Outcome<*, *>?>> {
	override fun invoke(result: TypedBase<ErrorWithMsg, *>?): ValueSubject<Outcome<*, *>?> {
		if (result is Content) {
			val category = (result.value as LeafletDetail).identity.category
			return ValueSubject(Outcome.Success(category))
		}
		else if (result is Failure) {
			val mapped: ValueSubject<Outcome<*, *>?> = ValueSubject(Outcome.Failure(result.value))
			// The log puts the error's message under "error_message".
			LoggerE.Log(EventType.ERROR_LEAFLET_DETAIL_DATA_NOT_AVAILABLE, ScreenType.LEAFLET_DETAIL, mapOf(Pair("error_message", (result.value as ErrorWithMsg).error.message)))
			return mapped
		}
		return ValueSubject(null)
	}
}
