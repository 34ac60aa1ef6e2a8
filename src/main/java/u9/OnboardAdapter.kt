/*
 * Binds onboarding pages in a RecyclerView. The caller fills items, and each bind copies one
 * OnboardItem into a recycled Page holder. A resource id equal to OnboardItem.NO_ID means "none":
 * the image is cleared, or the text view is hidden.
 */
package u9

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import sk.kimbinogreen.kimbino.R
import ui.screens.onboarding.component.OnboardItem

/** The onboarding pager's pages: each item's image, title and description, in its styles. */
class OnboardAdapter : RecyclerView.Adapter<OnboardAdapter.Page>() {
    /**
     * Changes to this list are only seen by the RecyclerView once the caller notifies the adapter.
     */
    val items = mutableListOf<OnboardItem>()

    class Page(view: View) : RecyclerView.ViewHolder(view) {
        // !! throws at holder creation if onboard_page lacks any of these ids.
        val image: ImageView = view.findViewById<ImageView>(R.id.onboardImage)!!
        val title: TextView = view.findViewById<TextView>(R.id.onboardTitle)!!
        val description: TextView = view.findViewById<TextView>(R.id.onboardDescription)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Page(LayoutInflater.from(parent.context).inflate(R.layout.onboard_page, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(page: Page, position: Int) {
        val item = items[position]
        page.itemView.setBackgroundResource(item.backgroundColorResId)
        // Without the clear, a recycled holder would keep the image of the page it showed before.
        if (item.imageResId != OnboardItem.NO_ID) page.image.setImageResource(item.imageResId)
        else page.image.setImageDrawable(null)
        page.title.show(item.titleResId, item.styleTitleResId)
        page.description.show(item.descriptionResId, item.styleDescriptionResId)
    }

    private fun TextView.show(textResId: Int, styleResId: Int) {
        // Visibility is set on every bind, in both directions, because a holder hidden for one
        // page may be reused for a page that has text.
        visibility = if (textResId == OnboardItem.NO_ID) View.GONE else View.VISIBLE
        if (textResId != OnboardItem.NO_ID) setText(textResId)
        if (styleResId != OnboardItem.NO_ID) TextViewCompat.setTextAppearance(this, styleResId)
    }
}
