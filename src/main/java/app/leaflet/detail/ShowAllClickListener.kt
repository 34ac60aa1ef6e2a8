/*
 * A click sets the host LeafletDetailActivity's showAllTallerio flag to true.
 */
package app.leaflet.detail

import android.view.View
import databinding.TitledTextBinding
import ui.LeafletDetailActivity
import app.activity.findActivity as activity

class ShowAllClickListener(private val binding: TitledTextBinding) : View.OnClickListener {
  /**
   * The cast fails if the title text's host activity is not a LeafletDetailActivity.
   */
  override fun onClick(view: View) {    (binding.titleText.activity() as LeafletDetailActivity).showAllTallerio.set(true)
  }
}
