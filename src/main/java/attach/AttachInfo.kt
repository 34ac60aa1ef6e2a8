package attach

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import rx.Observable
import rx.Subscription
import android.os.Handler
import android.os.Looper
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Binds streams to a view's attached life: each value goes to its handler on the main thread until
 * the view is detached, when every subscription ends.
 */
class AttachInfo {
    private val mainThread = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
    private val subscriptions = CompositeSubscription()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun <T> bind(source: Observable<T>, onNext: (T) -> Unit): Subscription =
        source.observeOn(mainThread)
            .subscribe({ onNext(it) }, { timber.log.Timber.e(it) })
            .also { subscriptions.add(it) }

    operator fun <T> invoke(source: Observable<T>, onNext: (T) -> Unit): Subscription = bind(source, onNext)

    fun <T> subscribe(source: Observable<T>, onNext: (T) -> Unit): Subscription = bind(source, onNext)

    fun <T> bindFlow(source: Flow<T>, onNext: (T) -> Unit) {
        scope.launch { source.collect { onNext(it) } }
    }

    internal fun unbind() {
        subscriptions.unsubscribe()
        scope.cancel()
    }
}

/** A binder for one view: its subscriptions end when the view is detached. */
fun ViewAttachInfo(view: android.view.View): AttachInfo = AttachInfo().also { info ->
    view.addOnAttachStateChangeListener(object : android.view.View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: android.view.View) = Unit

        override fun onViewDetachedFromWindow(v: android.view.View) {
            info.unbind()
            v.removeOnAttachStateChangeListener(this)
        }
    })
}
