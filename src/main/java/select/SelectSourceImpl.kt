/*
 * An empty implementation of SelectSource with no state or members.
 */
package select

internal class SelectSourceImpl<Q> : SelectSource<Q>
