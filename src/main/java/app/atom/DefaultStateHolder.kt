/*
 * An internal UserSession implementation that adds no members of its own.
 */
package app.atom

internal class DefaultStateHolder : UserSession
