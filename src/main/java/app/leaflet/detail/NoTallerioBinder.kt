package app.leaflet.detail

import app.ui.helpers.formatString
import databinding.LabelBinding
import sk.kimbinogreen.kimbino.R

object NoTallerioBinder : (LabelBinding) -> kotlin.Unit {
	override fun invoke(formItem: LabelBinding) {
		// Sets the no-tallerio placeholder string on every bind.
		val text = formItem.root.formatString(R.string.no_tallerio_placeholder)
		formItem.labelText.text = text
	}
}
