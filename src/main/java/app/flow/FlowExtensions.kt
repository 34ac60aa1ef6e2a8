package app.flow

import android.annotation.SuppressLint
import rx.Emitter
import rx.Observable

fun <A, B> Observable<A>.combineWith(other: Observable<B>?): Observable<Pair<A, B>> {
    // CombinePairFactory puts this stream's value first and other's value second in each Pair.
    @Suppress("UNCHECKED_CAST")
    return Observable.combineLatest(this, other) { a, b -> CombinePairFactory(a, b) as Pair<A, B> }
}

fun <T, R> Observable<T>.nullableTypicalMap(f: (T) -> R?): Observable<R> {
    return map(f).filter { it != null }.map { it!! }
}

fun <T> Observable<T>.filterNotNull(): Observable<T> {
    // Null values are dropped by NotNullPredicate, and every other value passes through.
    return filter { NotNullPredicate(it) }
}

@SuppressLint("UnknownNullness")
fun <A, B> zipPair(x: Observable<A>, y: Observable<B>): Observable<Pair<A, B>> {
    // List order sets Pair order: x's value is first and y's is second. Each pair holds the latest
    // value of both, emitted when either changes (as Supplier.zipPair pairs them).
    @Suppress("UNCHECKED_CAST")
    return Observable.combineLatest(x, y) { a, b -> ZipPairFactory(a, b) as Pair<A, B> }
}

/** Creates a stream fed by [onSubscribe] that keeps only the latest value under backpressure. */
fun createLatest(onSubscribe: (Any?) -> Unit): Observable<*> {
    val strategy = Emitter.BackpressureMode.LATEST
    return Observable.create<Any?>({ onSubscribe(it) }, strategy)
}

@SuppressLint("UnknownNullness")
fun <T> Observable<T>.observeResult(result: (T) -> Unit) {
    first().subscribe(result)
}

fun <T, R> mapWith(source: Observable<T>, f: (T) -> R): Observable<R> = source.map(f)
