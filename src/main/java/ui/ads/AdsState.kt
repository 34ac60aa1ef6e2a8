/*
 * Keeps the ad holders and a loading flag, and derives from them whether to retry and which holder
 * an index maps to.
 */
package ui.ads

import androidx.annotation.Keep
import app.atom.Content
import app.atom.Failure
import app.atom.IdleResult

@Keep
data class AdsState(
		val ads: List<AdHolder>,
		val sequenceIsLoading: Boolean = false,
) {
	
	/**
	 * A failure with INVALID_REQUEST does not trigger a retry.
	 */
	val shouldRecover: Boolean =
		!sequenceIsLoading && ads.any { it.state is Failure<*> && it.state.value != AdError.INVALID_REQUEST }
	
	fun takeNextAdHolder(index: Int): AdHolder? {
		
		if (ads.isEmpty()) {
			return null
		}
		
		// Indices wrap: with 6 holders, index 7 gives holder 1, and a negative index gives null.
		return ads.getOrNull(index = (index % ads.size))
	}
	
	override fun toString(): String {
		return ads.joinToString(separator = ", ") {
			when (it.state) {
				is Content<*> -> "Value  "
				is IdleResult -> "Loading"
				is Failure<*> -> "Failure"
				else -> "null   "
			}
		}
	}
}
