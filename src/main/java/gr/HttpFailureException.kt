/*
 * Unchecked exception with no message or cause; its type alone marks the failure.
 */
package gr

class HttpFailureException : RuntimeException()
