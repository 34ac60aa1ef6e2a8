/*
 * Holds two untyped fields that one constructor fills with a dialog owner and its dialog, and the
 * other with a compute function and an empty ConcurrentHashMap.
 */
package cache

import android.app.AlertDialog
import java.util.concurrent.ConcurrentHashMap

class ComputeCache<K, V> {
    @JvmField
    val cache: Any

    @JvmField
    val compute: Any

    constructor(owner: DialogOwner, dialog: AlertDialog) {
        cache = owner
        compute = dialog
    }

    constructor(compute: (key: K) -> V) {
        this.compute = compute
        cache = ConcurrentHashMap<K, V>()
    }
}
