/*
 * Keeps one lazily created RecordingConfig and updates it in place; each accessor builds a default
 * from RecordingConfig.Builder when none is held yet. setConfig copies only label, x, y and height
 * from the given config, so the held object's other fields keep their values.
 */
package app.session

import app.config.RecordingConfig

class RecordingConfigHolder {
    @JvmField
    var backing: RecordingConfig? = null

    val config: RecordingConfig
        get() {
            if (backing == null) {
                backing = RecordingConfig.Builder("").build()
            }
            return backing!!
        }

    fun setConfig(config: RecordingConfig) {
        if (backing == null) {
            backing = RecordingConfig.Builder("").build()
        }
        backing!!.label = config.label
        backing!!.x = config.x
        backing!!.y = config.y
        backing!!.height = config.height
    }

    fun setLabel(label: String) {
        if (backing == null) {
            backing = RecordingConfig.Builder("").build()
        }
        backing!!.label = label
    }
}
