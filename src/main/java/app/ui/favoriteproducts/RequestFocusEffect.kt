/*
 * Requests focus for the requester's element, which must already be attached.
 */
package app.ui.favoriteproducts

import androidx.compose.ui.focus.FocusRequester

class RequestFocusEffect(private val focusRequester: FocusRequester) : () -> Unit {

    override fun invoke() {
        focusRequester.requestFocus()
    }
}
