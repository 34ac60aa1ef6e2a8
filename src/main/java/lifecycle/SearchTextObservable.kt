package lifecycle

import androidx.appcompat.widget.SearchView
import rx.Observable
import rx.Subscriber

/**
 * Emits the search view's text on every change and on submit. The listener is set on subscribe
 * and removed on unsubscribe.
 */
class SearchTextObservable(private val searchView: SearchView) : Observable.OnSubscribe<String> {
    override fun call(subscriber: Subscriber<in String>) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (!subscriber.isUnsubscribed) subscriber.onNext(query ?: "")
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (!subscriber.isUnsubscribed) subscriber.onNext(newText ?: "")
                return true
            }
        })
        subscriber.add(rx.subscriptions.Subscriptions.create { searchView.setOnQueryTextListener(null) })
    }
}
