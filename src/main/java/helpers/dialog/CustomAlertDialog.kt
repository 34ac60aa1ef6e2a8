/*
 * Shows a dialog fragment whose content is inflated from a caller-given layout and wrapped in a
 * Material alert dialog with the given style. Callers chain onOKClick and onCancelClick, then call
 * show. Each handler gets the fragment as its receiver and by default dismisses it. onCreateDialog
 * wires the buttons with ids dialog_button_ok and dialog_button_cancel to lambdas that read the
 * handler fields at click time, so a handler set after creation still takes effect.
 */
package helpers.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import sk.kimbinogreen.kimbino.R

@Keep
class CustomAlertDialog(
    @param:LayoutRes val layoutResId: Int,

    @StyleRes
    val style: Int = R.style.AlertDialog,

    ) : DialogFragment() {

    /**
     * Stays null when the inflated layout lacks the matching id, and the safe calls then leave
     * that button unwired.
     */
    private var dialogButtonOK: Button? = null
    private var dialogButtonCancel: Button? = null


    /**
     * On OK button click
     */
    private var okClick: DialogFragment.() -> Unit = { dismiss() }

    /**
     * On Cancel button click
     */
    private var cancelClick: DialogFragment.() -> Unit = { dismiss() }


    /**
     * Returns this dialog, so the setters chain and can end in show.
     */
    fun onOKClick(listener: DialogFragment.() -> Unit) = this.apply {
        okClick = listener
    }

    fun onCancelClick(listener: DialogFragment.() -> Unit) = this.apply {
        cancelClick = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, because setView on the builder attaches it.
        val layout = inflater.inflate(layoutResId, null)
        dialogButtonOK = layout.findViewById(R.id.dialog_button_ok)
        dialogButtonCancel = layout.findViewById(R.id.dialog_button_cancel)

        dialogButtonOK?.setOnClickListener {
            okClick.invoke(this@CustomAlertDialog)
        }

        dialogButtonCancel?.setOnClickListener {
            cancelClick.invoke(this@CustomAlertDialog)
        }

        // The hosting activity must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        val builder = MaterialAlertDialogBuilder((activity as AppCompatActivity), style)

        builder.setView(layout)

        return builder.create()
    }


    fun show(activity: Activity) {
        (activity as AppCompatActivity).let {
            // The layout's full resource name, such as "pkg:layout/name", is the fragment tag, so
            // dialogs built on the same layout share a tag.
            super.show(it.supportFragmentManager, activity.resources.getResourceName(layoutResId))
        }
    }
}
