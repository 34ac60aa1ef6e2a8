/*
 * An unchecked exception that carries no message or cause of its own.
 */
package gr

class UnknownPushException : RuntimeException()
