/*
 * A reusable suspend callback that does nothing when invoked.
 */
package app.auth

class EmptySuspendLambda : suspend () -> Unit {
    override suspend fun invoke() = Unit
}
