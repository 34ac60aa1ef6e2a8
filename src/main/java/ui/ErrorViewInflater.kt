/*
 * Inflates error_view and binds it to ErrorViewBinding, attaching it to the parent only when
 * asked.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ErrorViewBinding
import sk.kimbinogreen.kimbino.R

class ErrorViewInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ErrorViewBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ErrorViewBinding {
        // Passing false makes inflate return the new view itself, which bind needs; a true
        // attachToParent with a null parent throws below.
        val view = inflater.inflate(R.layout.error_view, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        return ErrorViewBinding.bind(view)
    }

    companion object {
        @JvmField
        val errorViewInflater = ErrorViewInflater()
    }
}
