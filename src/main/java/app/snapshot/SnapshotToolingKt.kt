/*
 * Declares extension functions on SnapshotObserver that do nothing: the observer lookup returns
 * null whatever createIfEmpty is, and clearing, attaching and notifying return without using their
 * arguments. The file-level opt-in permits the experimental snapshot tooling types.
 */
@file:OptIn(androidx.compose.runtime.ExperimentalComposeRuntimeApi::class)

package app.snapshot

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.tooling.SnapshotInstanceObservers
import androidx.compose.runtime.snapshots.tooling.SnapshotObserver

// No-op snapshot observer hooks.

fun SnapshotObserver.getInstanceObservers(
    snapshot: Snapshot,
    createIfEmpty: Boolean
): SnapshotInstanceObservers? = null;


fun SnapshotObserver.clearObserver(snapshot: Snapshot): Unit {};


fun SnapshotObserver.attachObservers(
    snapshot: Snapshot,
    oldSnapshot: Snapshot,
    observers: SnapshotInstanceObservers
): Unit {};


fun SnapshotObserver.notifyChanges(
    snapshot: Snapshot,
    changed: Set<Any>
): Unit {};
