/*
 * Turns a Text into a string, resolving each nested argument first; null Join entries are skipped,
 * not printed.
 */
package shared

import android.content.Context

fun Text.resolve(context: Context): String {
    return when (this) {
        is Text.Pure -> value
        is Text.Resource -> context.getString(id)
        is Text.WithArgs -> context.getString(id, *args.map { it.resolve(context) }.toTypedArray())
        is Text.Join -> values
            .mapNotNull { it?.resolve(context) }
            .joinToString(separator)
    }
}
