/*
 * An empty abstract base class with no members of its own.
 */
package app.atom

abstract class FormItemBase
