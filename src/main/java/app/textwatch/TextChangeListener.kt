/*
 * Forwards text edits to a TextChangeCallback; only onTextChanged does anything.
 */
package app.textwatch

import android.text.Editable
import android.text.TextWatcher
import app.events.TextChangeCallback

class TextChangeListener(

    val callback: TextChangeCallback,
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
    }

    /**
     * Fires on every edit with the same fixed arguments, whatever text or range changed.
     */
    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        callback.onChanged(true, "text_changed")
    }

    override fun afterTextChanged(editable: Editable) {
    }

}
