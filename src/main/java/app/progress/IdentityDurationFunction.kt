/*
 * Returns the given Duration unchanged, so each list item serves as its own key.
 */
package app.progress

import java.time.Duration

internal object IdentityDurationFunction : (Duration) -> Duration {
    override fun invoke(p0: Duration): Duration = p0
}
