package app.flow

import android.annotation.SuppressLint
import rx.Emission
import rx.Observable
import rx.functions.ArrayCombiner
import rx.operators.CombineWithTransformer
import rx.operators.CreateOperator
import rx.operators.FilterOperator
import rx.operators.MapOperators
import rx.operators.ZipOperator

fun <A, B> Observable<A>.combineWith(other: Observable<B>?): Observable<Pair<A, B>> {
    // CombinePairFactory puts this stream's value first and other's value second in each Pair.
    return compose(CombineWithTransformer(other, CombinePairFactory))
}

fun <T, R> Observable<T>.nullableTypicalMap(f: (T) -> R?): Observable<R> {
    return map(f).compose(MapOperators.Flatten.INSTANCE)
}

fun <T> Observable<T>.filterNotNull(): Observable<T> {
    // Null values are dropped by NotNullPredicate, and every other value passes through.
    return Observable.assemble(
        FilterOperator(this, NotNullPredicate)
    )
}

@SuppressLint("UnknownNullness")
fun <A, B> zipPair(x: Observable<A>, y: Observable<B>): Observable<Pair<A, B>> {
    // List order sets Pair order: x's value is first and y's is second.
    return Observable.assemble(
        ZipOperator(
            listOf(x, y),
            ArrayCombiner(ZipPairFactory)
        )
    )
}

/** Creates a stream fed by [onSubscribe] that keeps only the latest value under backpressure. */
fun createLatest(onSubscribe: (Any?) -> Unit): Observable<*> {
    val strategy = Emission.Strategy.LATEST
    return Observable.assemble(
        CreateOperator(onSubscribe, strategy)
    )
}

@SuppressLint("UnknownNullness")
fun <T> Observable<T>.observeResult(result: (T) -> Unit) {
    source().subscribe(result)
}
