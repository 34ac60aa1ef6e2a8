package reactive

import rx.Observable

/**
 * A stream of one value: each subscriber gets [value] and then the end of the stream.
 */
class ValueSubject<T>(val value: T) : Observable<T>(OnSubscribe<T> { subscriber ->
    if (!subscriber.isUnsubscribed) {
        subscriber.onNext(value)
        subscriber.onCompleted()
    }
})
