/*
 * Forwards log calls to Sentry, but only when the build type is a debug build. Each call maps the
 * log level to a SentryLevel. It then sends a full event for error-level entries and a breadcrumb
 * for info level and above, using the two thresholds in the companion object. Calls with neither a
 * message nor a throwable are dropped before anything is built.
 */
package app.monitoring

import app.build.BuildType
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.protocol.Message
import logging.LogSink
import logging.Logger2.Level2 as Level

class SentryLogger(buildType: BuildType) : LogSink {
    private val enabled: Boolean = buildType.isDebug

    override fun log(
        type: Level,
        throwable: Throwable?,
        message: String?,
        tag: String,
        details: String?
    ) {
        if (!enabled) {
            return
        }

        // VERBOSE and DEBUG both map to SentryLevel.DEBUG, which is below both thresholds, so
        // those calls send nothing.
        val level = when (type) {
            Level.VERBOSE -> SentryLevel.DEBUG
            Level.DEBUG -> SentryLevel.DEBUG
            Level.INFO -> SentryLevel.INFO
            Level.WARNING -> SentryLevel.WARNING
            Level.ERROR -> SentryLevel.ERROR
        }

        if (message.isNullOrEmpty() && throwable == null) {
            return
        }

        val sentryMessage =
            Message().apply {
                this.message = message
                this.formatted = message
                this.params = emptyList()
            }

        // SentryLevel is compared by enum declaration order, so only ERROR and above pass. A
        // WARNING call skips the event but still gets a breadcrumb.
        val event =
            if (level >= eventLevel) {
                SentryEvent().apply {
                    this.level = level
                    if (throwable != null) {
                        this.setThrowable(throwable)
                    }
                    this.setTag("TLoggerTag", tag)
                    this.message = sentryMessage
                    this.logger = "TLogger"
                }
            } else {
                null
            }
        event?.let { Sentry.getCurrentHub().captureEvent(it) }

        val breadcrumb =
            if (level >= breadcrumbLevel) {
                // When the message is null, the throwable's message becomes an error-level
                // breadcrumb, even if the call was logged at INFO or WARNING. An empty but
                // non-null message still takes the first branch.
                val exceptionMessage = throwable?.message
                if (sentryMessage.message != null) {
                    Breadcrumb().apply {
                        this.level = level
                        this.category = "TLogger"
                        this.message = sentryMessage.formatted ?: sentryMessage.message
                    }
                } else if (exceptionMessage != null) {
                    Breadcrumb().apply {
                        this.type = "error"
                        this.message = exceptionMessage
                        this.level = SentryLevel.ERROR
                        this.category = "Exception"
                    }
                } else {
                    null
                }
            } else {
                null
            }
        breadcrumb?.let { Sentry.getCurrentHub().addBreadcrumb(it) }
    }

    private companion object {
        val eventLevel = SentryLevel.ERROR
        val breadcrumbLevel = SentryLevel.INFO
    }
}
