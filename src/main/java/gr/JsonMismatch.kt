/*
 * Unchecked exception whose only payload is the message text passed to its constructor.
 */
package gr

class JsonMismatch(message: String) : RuntimeException(message)
