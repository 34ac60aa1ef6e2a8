package transformers

import rx.Observable
import rx.Scheduler
import java.util.concurrent.TimeUnit

/** A stream transformer made from a function of the whole stream. */
class FunctionTransformer<T, R>(private val transform: (Observable<T>) -> Observable<R>) : Observable.Transformer<T, R> {
    override fun call(source: Observable<T>): Observable<R> = transform(source)
}

/** Passes a value on only after [time] has gone by without a newer one, timed on [scheduler]. */
class TimedTransformer<T>(
    private val time: Long,
    private val unit: TimeUnit,
    private val scheduler: Scheduler
) : Observable.Transformer<T, T> {
    override fun call(source: Observable<T>): Observable<T> = source.debounce(time, unit, scheduler)
}
