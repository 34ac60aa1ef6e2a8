/*
 * Factory contract that wraps input callbacks into Components types, supplies default components,
 * and builds a Session from a context, a scope key and an authenticator.
 */
package concurrency.lock

import types.substitution.Scopes

interface ComponentFactory {
    fun createOnChange(input: (Any?) -> Any?): Components.OnChange
    fun createOnTap(input: () -> Unit): Components.OnTap
    fun createOnFocus(input: () -> Unit): Components.OnFocus
    fun create(
        context: SessionContext, filteredProductsRepository:
        Scopes.ScopeKey, authenticator: Authenticator
    ): Session
    
    fun createDefaults(): Components.Defaults
    fun createOnSelect(input: (Any?) -> Any?): Components.OnSelect
}
