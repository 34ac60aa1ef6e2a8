/*
 * Reads a SharedType from JSON: "type" takes priority and is resolved by enum name (valueOf throws
 * for unknown names); otherwise "category_id" gives CATEGORY, and anything else gives NONE.
 */
package app.ui.helpers

import core.SharedType
import org.json.JSONObject

fun JSONObject.parseSharedType(): SharedType = when {
    has("type") -> getString("type")
        .let { SharedType.valueOf(it) }

    has("category_id") -> SharedType.CATEGORY
    else -> SharedType.NONE
}
