package app.leaflet.detail

import android.view.View
import databinding.TitledTextBinding
import ui.LeafletDetailActivity

class ShowAllClickListener(private val binding: TitledTextBinding) : View.OnClickListener {
  /**
   * The button must live in a LeafletDetailActivity, or the cast throws.
   */
  override fun onClick(view: View) {    (binding.btnShowAll.activity() as LeafletDetailActivity).showAllTallerio.set(true)
  }
}
