/*
 * Keeps suggestion configs keyed by screen name and picks the one that applies to a given screen.
 * addTarget and registerTarget file each config by exact class and by isCompact. A non-compact
 * config with entries goes into per-screen maps under each entry, and a compact one becomes a
 * shared field whose entries are screens it skips. A non-compact config without entries applies to
 * every screen. findTarget and findOcclusion walk these in a fixed priority order, and
 * removeTarget clears slots that registerTarget fills, not those of addTarget.
 */
package app.navigation

import suggestions.DefaultSuggestionConfig
import suggestions.ListSuggestionConfig
import suggestions.SuggestionConfig
import suggestions.SuggestionSettings
import suggestions.WrappedSuggestionConfig

class ScreenRouter {

    var screenOcclusion: ListSuggestionConfig? = null
    var fullOcclusion: ListSuggestionConfig? = null
    var partialOcclusion: ListSuggestionConfig? = null
    /**
     * Set by addTarget; it applies to every screen except the keys in fullScreenKeys.
     */
    var defaultTarget: SuggestionSettings? = null
    /**
     * modalTarget, overlayTarget and partialOcclusion come from compact configs in registerTarget,
     * and each applies to every screen not listed in its own entries.
     */
    var modalTarget: DefaultSuggestionConfig? = null
    var overlayTarget: SuggestionConfig? = null
    /**
     * registerTarget puts a WrappedSuggestionConfig without entries here, and puts a config of any
     * class other than ListSuggestionConfig or WrappedSuggestionConfig without entries in
     * catchAllTarget.
     */
    var fallbackTarget: WrappedSuggestionConfig? = null
    var pendingTarget: WrappedSuggestionConfig? = null
    var catchAllTarget: SuggestionSettings? = null

    val occlusionsByScreen = HashMap<String, ListSuggestionConfig>()
    val plainTargets = HashMap<String, SuggestionSettings>()
    val modalScreenTargets = HashMap<String, DefaultSuggestionConfig>()
    val overlayScreenTargets = HashMap<String, SuggestionConfig>()
    val wrappedTargets = HashMap<String, WrappedSuggestionConfig>()
    val occlusionScreenTargets = HashMap<String, ListSuggestionConfig>()
    /**
     * Filled by addTarget from a compact non-list config and holds the screens where defaultTarget
     * does not apply. Keys are only ever added.
     */
    val fullScreenKeys = HashMap<String, SuggestionSettings>()
    /**
     * Screens that screenOcclusion skips, filled by addTarget from a compact ListSuggestionConfig.
     */
    val occludedScreens = ArrayList<String>()

    /**
     * Returns the first match in this order: per-screen configs from addTarget, then
     * defaultTarget, plainTargets, catchAllTarget, the compact shared configs, wrappedTargets and
     * fallbackTarget. For example, take a catch-all C and a compact defaultTarget D whose entries
     * hold "home". "home" skips D because it is in fullScreenKeys, so findTarget returns C; "feed"
     * returns D.
     */
    fun findTarget(screench: String?): SuggestionSettings? {
        screench ?: return null
        // hasTarget is true exactly when one of the branches below matches, so this check passes
        // whenever a non-null result exists.
        if (!hasTarget(screench)) {
            return null
        }
        return when {
            modalScreenTargets.containsKey(screench) -> modalScreenTargets[screench]
            overlayScreenTargets.containsKey(screench) -> overlayScreenTargets[screench]
            (defaultTarget != null && !fullScreenKeys.containsKey(screench)) -> defaultTarget
            plainTargets.containsKey(screench) -> plainTargets[screench]
            catchAllTarget != null -> catchAllTarget
            modalTarget != null && !modalTarget!!.entries.contains(screench) -> modalTarget
            overlayTarget != null && !overlayTarget!!.entries.contains(screench) -> overlayTarget
            wrappedTargets.containsKey(screench) -> wrappedTargets[screench]
            fallbackTarget != null -> fallbackTarget
            else -> null
        }
    }

    /**
     * Unlike findTarget, there is no hasTarget check. The order is screenOcclusion unless the
     * screen is in occludedScreens, then per-screen configs from addTarget, then fullOcclusion,
     * then partialOcclusion unless the screen is in its entries, and last occlusionsByScreen.
     */
    fun findOcclusion(screench: String?): ListSuggestionConfig? {
        screench ?: return null
        return when {
            screenOcclusion != null && !occludedScreens.contains(screench) -> screenOcclusion
            occlusionScreenTargets.containsKey(screench) -> occlusionScreenTargets[screench]
            fullOcclusion != null -> fullOcclusion
            partialOcclusion != null && !partialOcclusion!!.entries.contains(screench) -> partialOcclusion
            occlusionsByScreen.containsKey(screench) -> occlusionsByScreen[screench]
            else -> null
        }
    }

    /**
     * Checks the same sources as findTarget in a different order.
     */
    fun hasTarget(screench: String?): Boolean {
        screench ?: return false
        if (catchAllTarget != null) {
            return true
        }
        if (modalTarget != null && !modalTarget!!.entries.contains(screench)) {
            return true
        }
        if (overlayTarget != null && !overlayTarget!!.entries.contains(screench)) {
            return true
        }
        if (plainTargets.containsKey(screench)) {
            return true
        }
        if (defaultTarget != null && !fullScreenKeys.containsKey(screench)) {
            return true
        }
        if (fallbackTarget != null) {
            return true
        }
        return when {
            wrappedTargets.containsKey(screench) -> true
            modalScreenTargets.containsKey(screench) -> true
            else -> overlayScreenTargets.containsKey(screench)
        }
    }

    /**
     * Classes are compared exactly, so a subclass of ListSuggestionConfig counts as a non-list
     * config. With entries, a non-compact config maps each entry to itself in the matching
     * per-screen map, and other classes add nothing. A compact config's entries become exclusions
     * for screenOcclusion or defaultTarget.
     */
    fun addTarget(suggestion: SuggestionSettings) {
        if (!suggestion.isCompact) {
            if (suggestion.entries != null) {
                for (screench in suggestion.entries) {
                    if (suggestion.javaClass == DefaultSuggestionConfig::class.java) {
                        modalScreenTargets[screench] = suggestion as DefaultSuggestionConfig
                    } else if (suggestion.javaClass == SuggestionConfig::class.java) {
                        overlayScreenTargets[screench] = suggestion as SuggestionConfig
                    } else if (suggestion.javaClass == ListSuggestionConfig::class.java) {
                        occlusionScreenTargets[screench] = suggestion as ListSuggestionConfig
                    }
                }
                return
            }
            if (suggestion.javaClass == ListSuggestionConfig::class.java) {
                screenOcclusion = suggestion as ListSuggestionConfig
                return
            } else {
                defaultTarget = suggestion
                return
            }
        }
        if (suggestion.javaClass == ListSuggestionConfig::class.java) {
            occludedScreens.addAll(suggestion.entries)
            screenOcclusion = suggestion as ListSuggestionConfig
            return
        }
        for (screench: String in suggestion.entries) {
            fullScreenKeys[screench] = suggestion
        }
        defaultTarget = suggestion
    }

    /**
     * Per-screen keys are removed whatever suggestion they currently hold. wrappedTargets,
     * fallbackTarget and pendingTarget are left unchanged.
     */
    fun removeTarget(suggestion: SuggestionSettings?) {
        if (suggestion == null) {
            return
        }
        if (suggestion.entries != null) {
            if (!suggestion.isCompact) {
                for (screench: String in suggestion.entries) {
                    when (suggestion.javaClass) {
                        DefaultSuggestionConfig::class.java, SuggestionConfig::class.java
                        -> plainTargets.remove(screench)
                        ListSuggestionConfig::class.java -> occlusionsByScreen.remove(screench)
                    }
                }
                return
            }
            when (suggestion.javaClass) {
                DefaultSuggestionConfig::class.java -> {
                    modalTarget = null
                    return
                }
                SuggestionConfig::class.java -> {
                    overlayTarget = null
                    return
                }
                ListSuggestionConfig::class.java -> {
                    partialOcclusion = null
                    return
                }
                else -> return
            }
        }
        // Without entries, a ListSuggestionConfig clears only fullOcclusion and returns before the
        // assignment runs; a config of any other class clears catchAllTarget.
        catchAllTarget = if (suggestion.javaClass == ListSuggestionConfig::class.java) {
            fullOcclusion = null
            return
        } else {
            null
        }
    }

    /**
     * Registering again replaces the earlier value for the same field or map key. Classes are
     * matched exactly, so a subclass with entries stores nothing.
     */
    fun registerTarget(suggestion: SuggestionSettings?) {
        if (suggestion == null) {
            return
        }
        if (suggestion.entries != null) {
            if (suggestion.isCompact) {
                if (suggestion.javaClass == DefaultSuggestionConfig::class.java) {
                    modalTarget = suggestion as DefaultSuggestionConfig
                } else if (suggestion.javaClass == SuggestionConfig::class.java) {
                    overlayTarget = suggestion as SuggestionConfig
                } else if (suggestion.javaClass == ListSuggestionConfig::class.java) {
                    partialOcclusion = suggestion as ListSuggestionConfig
                } else if (suggestion.javaClass == WrappedSuggestionConfig::class.java) {
                    // Once set, a findTarget or hasTarget call that gets this far finds no target.
                    pendingTarget = suggestion as WrappedSuggestionConfig
                }
            } else {
                for (screench: String in suggestion.entries) {
                    if (suggestion.javaClass == DefaultSuggestionConfig::class.java || suggestion.javaClass == SuggestionConfig::class.java) {
                        plainTargets[screench] = suggestion
                    } else if (suggestion.javaClass == ListSuggestionConfig::class.java) {
                        occlusionsByScreen[screench] = suggestion as ListSuggestionConfig
                    } else if (suggestion.javaClass == WrappedSuggestionConfig::class.java)
                    {
                        val wrapped: WrappedSuggestionConfig = suggestion as WrappedSuggestionConfig
                        wrappedTargets[screench] = wrapped
                    }
                }
            }
        } else {
            // Only the WrappedSuggestionConfig branch reaches this assignment; the other two
            // branches set their own field and return.
            fallbackTarget = when {
                suggestion.javaClass == ListSuggestionConfig::class.java -> {
                    fullOcclusion = suggestion as ListSuggestionConfig
                    return
                }
                suggestion.javaClass == WrappedSuggestionConfig::class.java -> suggestion as WrappedSuggestionConfig
                else -> {
                    catchAllTarget = suggestion
                    return
                }
            }
        }
    }
}
