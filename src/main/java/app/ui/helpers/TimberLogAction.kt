package app.ui.helpers

import timber.log.a_2

class TimberLogAction(val tag: String, val value: Any?) : () -> Unit {
    /**
     * The value is formatted by a string template, so null becomes the text "null".
     */
    override fun invoke() {
        a_2.f(tag).e("$value")
    }
}
