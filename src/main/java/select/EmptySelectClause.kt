/*
 * Implements SelectClause and adds no state or behaviour of its own.
 */
package select

internal class EmptySelectClause : SelectClause
