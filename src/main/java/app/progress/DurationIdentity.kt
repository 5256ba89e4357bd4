/*
 * Singleton function that returns the given Duration unchanged, as is.
 */
package app.progress

import java.time.Duration

object DurationIdentity : (Duration) -> Duration {
    override fun invoke(it: Duration): Duration {
        return it
    }
}
