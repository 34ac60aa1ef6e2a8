package reactive

import app.lifecycle.DisposeHandle
import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject

/**
 * A value holder that is also a stream of its values: subscribers get the current value first and
 * then every change. With [distinct], setting an equal value again emits nothing.
 */
class Supplier<T> private constructor(
    private val subject: BehaviorSubject<T>,
    private val distinct: Boolean
) : Observable<T>(OnSubscribe<T> { s ->
    (if (distinct) subject.distinctUntilChanged() else subject).unsafeSubscribe(s)
}) {
    private val listeners = mutableMapOf<(T) -> Unit, Subscription>()

    /** The current value. */
    var value: T
        get() = subject.value
        set(newValue) = set(newValue)
    val currentValue: T get() = value
    val latestValue: T get() = value

    fun get(): T = value
    fun current(): T = value

    fun set(newValue: T) {
        if (distinct && subject.value == newValue) return
        subject.onNext(newValue)
    }

    fun accept(newValue: T) = set(newValue)
    fun emit(newValue: T) = set(newValue)

    /** Calls [listener] with the current value and then with each change, until removed. */
    fun addListener(listener: (T) -> Unit) {
        removeListener(listener)
        listeners[listener] = subscribe { listener(it) }
    }

    fun removeListener(listener: (T) -> Unit) {
        listeners.remove(listener)?.unsubscribe()
    }

    /** Like [addListener], returning the handle that stops the calls. */
    fun listen(listener: (T) -> Unit): DisposeHandle {
        val subscription = subscribe { listener(it) }
        return DisposeHandle { subscription.unsubscribe() }
    }

    /** Pairs of the latest values of this and [other], emitted when either changes. */
    fun <B> zipPair(other: Observable<B>): Observable<Pair<T, B>> =
        Observable.combineLatest(this, other) { a, b -> Pair(a, b) }

    companion object {
        @JvmStatic
        fun <T> create(initial: T, distinct: Boolean): Supplier<T> =
            Supplier(BehaviorSubject.create(initial), distinct)

        @JvmStatic
        fun <T> of(initial: T, distinct: Boolean): Supplier<T> = create(initial, distinct)
    }
}
