package app.atom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.events.AppGlobals
import core.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@Composable
fun <A> Observable<A>.asState(): MutableState<A> {
    // Seeded with the current value so the first composition has data before the effect
    // subscribes.
    val state = remember { mutableStateOf(value) }
    // Keyed on the atom, so a new atom drops the old listener and subscribes afresh.
    DisposableEffect(this) {
        val cancel = observe { state.value = it }
        onDispose { cancel() }
    }
    return state
}

fun <A> StateAtom<AppState>.map(transform: (AppState) -> A): MappedAtom<AppState, A> =
    MappedAtom(this, transform)

/**
 * Subscribes to the app state, extracting a value using the given
 * [query] function. The query receives the [AppState]; it is set up
 * again whenever one of the keys changes.
 */
@Composable
fun <V> selectCom(
    key1: Any?,
    key2: Any?,
    query: AppState.() -> V,
): V {
    // The query is captured once per key pair; a changed query with unchanged keys is not picked
    // up.
    val atom = remember(key1, key2) { AppGlobals.stateStore.map(query) }
    val value by atom.asState()
    return value
}

@Composable
fun <V> selectCom(
    key: Any,
    query: AppState.() -> V,
): V {
    val atom = remember(key) { AppGlobals.stateStore.map(query) }
    val value by atom.asState()
    return value
}

@Composable
fun <V> selectCom(query: AppState.() -> V): V {
    // With no keys, the query from the first composition is kept for good.
    val atom = remember { AppGlobals.stateStore.map(query) }
    val value by atom.asState()
    return value
}

fun <A> selectFlow(
    getter: AppState.() -> A,
): Flow<A> {
    val atomFlow = AppGlobals.stateStore.flow()
    // Duplicate results are dropped, since the getter may map different states to equal values.
    // The store calls its listeners under its lock, so the values reach collectors from another thread: a collector
    // that resumes at once would otherwise wait there on a composition, which waits on that lock while it disposes.
    return atomFlow.map { getter(it) }.distinctUntilChanged().flowOn(Dispatchers.Default)
}

/**
 * Helper for state updates.
 */
fun <A : Any> StateStore<A>.update(
    change: A.() -> A,
) {
    // The predicate accepts every state, so the change always runs.
    update(change, AlwaysTrueB)
}

fun <A : Any> StateStore<A>.unconditionalUpdate(
    change: A.() -> A,
) {
    update(change, AlwaysTrueC)
}

/** The name the event handlers use for [unconditionalUpdate]. */
fun <A : Any> StateStore<A>.updateUnconditionally(
    change: A.() -> A,
) = unconditionalUpdate(change)

/** [update] with the store as the first argument: `update(store, reducer)`. */
@JvmName("updateStore")
fun <A : Any> update(
    store: StateStore<A>,
    change: (A) -> A,
) = store.update(change)
