/*
 * Binds the show-all item by attaching a click listener to its title text.
 */
package app.leaflet.detail

import databinding.TitledTextBinding

object ShowAllBinder : (TitledTextBinding) -> kotlin.Unit {
  override  fun invoke(formItem: TitledTextBinding) {
  	 formItem.titleText.setOnClickListener(ShowAllClickListener(formItem))
  }
}
