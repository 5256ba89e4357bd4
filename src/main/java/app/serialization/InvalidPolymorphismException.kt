/*
 * Signals argument errors through its own type and carries only a message.
 */
package app.serialization

class InvalidPolymorphismException(msg: String) : IllegalArgumentException(msg)
