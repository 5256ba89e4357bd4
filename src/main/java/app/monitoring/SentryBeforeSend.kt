package app.monitoring

import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryOptions

/**
 * Sees every event before Sentry sends it; the event goes out as it is.
 */
class SentryBeforeSend : SentryOptions.BeforeSendCallback {
    override fun execute(event: SentryEvent, hint: Hint): SentryEvent = event
}
