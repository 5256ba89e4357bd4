/*
 * A marker interface with type parameter Q that declares no members.
 */
package select

internal interface SelectSource<Q>
