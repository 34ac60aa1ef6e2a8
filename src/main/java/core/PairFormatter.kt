/*
 * Formats any pair as "first: second", so Pair("a", 1) gives "a: 1".
 */
package core

object PairFormatter : (Pair<*, *>) -> String {
    override operator fun invoke(it: Pair<*, *>): String = "${it.first}: ${it.second}"
}
