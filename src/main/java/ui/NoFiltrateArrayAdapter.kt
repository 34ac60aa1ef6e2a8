/*
 * Array adapter whose filter never narrows the list: any non-null constraint reports every object
 * passed in, and publishing then only refreshes or invalidates the adapter's views.
 */
package ui

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

import androidx.annotation.Keep

@Keep
class NoFiltrateArrayAdapter<T>(
    context: Context,
    resource: Int,
    objects: List<T>
) : ArrayAdapter<T>(context, resource, objects) {

    val objects = objects

    override fun getFilter(): Filter {
        return object : Filter() {
            public override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                // A null constraint leaves the results empty with count 0, so publishResults
                // invalidates the data set.
                if (constraint != null) {
                    filterResults.apply {
                        values = objects
                        count = objects.size
                    }
                }
                return filterResults
            }

            public override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // An empty list also gives count 0, so it is invalidated even for a non-null
                // constraint.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }
}
