/*
 * Event that passes the string feature to FE and reports one property, name, taken from the
 * feature type's eventName.
 */
package zalbeLor

import androidx.annotation.Keep
import app.zalbeLor.FeatureType

@Keep
data class Feature(val name: FeatureType): FE("feature") {
    override fun propertyList(): List<Pair<String, String>> {
        return listOf(
            "name" to name.eventName
        )
    }
}
