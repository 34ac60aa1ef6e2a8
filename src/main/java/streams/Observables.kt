package streams

import rx.Observable

/** The stream this subscribe function feeds. */
fun <T> Observable.OnSubscribe<T>.asObservable(): Observable<T> = Observable.create(this)
