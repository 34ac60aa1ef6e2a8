/*
 * Pairs a read-only payload of any type with a mutable next value of type ForgotPasswordUiState.
 */
package gr

import androidx.annotation.Keep
import onboarding.ForgotPasswordUiState

@Keep
data class Paging<A>(
    val data: A,
    var next: ForgotPasswordUiState
)
