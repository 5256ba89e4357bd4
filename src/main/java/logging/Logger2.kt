/*
 * Defines the logging interface the app calls through: only log is abstract, and the level helpers
 * and extensions fill in extra, tag and caller location before reaching it. The tag and the msg
 * location come from walking the current thread's stack for the first frame under the app package
 * prefix that is outside the logger. The companion object is a ready logger that forwards to a
 * settable delegate or, without one, writes to logcat under a fixed tag.
 */
package logging

import android.util.Log
import app.net.result.NetworkThrowable
import android.util.Log as crashlyticsLog

typealias TLoggerImplementationLevel = Logger2.Level2
typealias TLogger = Logger2
typealias Logger = Logger2

interface Logger2 {

    /**
     * Because the companion implements Logger2, calls such as Logger2.debug("x") go through it.
     */
    companion object FallbackLogger : Logger2 {
        /** The tag LogEventListener logs under. */
        const val TAG = "TS_Logger"

        // When set, receives every entry instead of logcat.
        var delegate: Logger2? = null

        override fun log(
            type: Level2,
            e: Throwable?,
            extra: String?,
            tag: String,
            msg: String?
        ) {
            // log returns Unit, so with a delegate set the elvis never runs the when; without one,
            // tag and msg are folded into the text, e.g. tag TS_Foo, msg (Foo.kt:3)[run] and extra
            // hi give "[TS_Foo.(Foo.kt:3)[run]] hi".
            delegate?.log(type, e, extra, tag, msg) ?: when (type) {
                Level2.DEBUG -> Log.d("TLoggerFallback", "[$tag.$msg] $extra", e)
                Level2.INFO -> Log.i("TLoggerFallback", "[$tag.$msg] $extra", e)
                Level2.VERBOSE -> Log.v("TLoggerFallback", "[$tag.$msg] $extra", e)
                Level2.ERROR -> crashlyticsLog.e("TLoggerFallback", "[$tag.$msg] $extra", e)
                Level2.WARNING -> crashlyticsLog.w("TLoggerFallback", "[$tag.$msg] $extra", e)
            }
        }
    }

    /** debug as LogEventListener (Java) calls it: tag, message, throwable and the default-argument mask, which isn't read. */
    object LoggerHelpers {
        /**
         * Resolves to the member debug, so message becomes extra and falls back to e's message
         * when null.
         */
        @JvmStatic
        fun debugWithThrowable(tag: String, message: String?, e: Throwable?, mask: Int) = FallbackLogger.debug(message, tag, e)
    }

    enum class Level2 {
        DEBUG,
        INFO,
        VERBOSE,
        ERROR,
        WARNING
    }

    /**
     * Example value:
     *   `(DocumentManagerImpl.kt:76)[save]`
     * **/
    fun callerLocation(): String? =
        callerElement()?.let { "(${it.className.split(".").last().split("$").first()}.kt:${it.lineNumber})[${it.methodName.split("$").first()}]" }


    // First stack frame in app code that is not the logger itself.
    fun callerElement(): StackTraceElement? =
        Thread.currentThread().stackTrace.find { it.className.startsWith("com.zendaren") && !it.className.startsWith("com.zendaren.core.utility.logger.TLogger") }


    /**
     * For example, caller class com.zendaren.a.Foo$Inner gives "TS_Foo". With no matching frame,
     * it gives "TS_Logger".
     */
    fun tag(): String =
        "TS_" + (callerElement()?.className?.split(".")?.last()?.split("$")?.first() ?: "Logger")

    /**
     * A null message falls back to e's message; msg is left to its default, the caller location.
     */
    fun error(message: String?, tag: String, e: Throwable?) = log(
        type = TLoggerImplementationLevel.ERROR,
        e = e,
        extra = message ?: e?.message,
        tag = tag,
    )

    /**
     * Always logs e's message as extra, which is null when e is null.
     */
    fun errorTag(tag: String, e: Throwable?) =
        log(TLoggerImplementationLevel.ERROR, e, e?.message, tag)

    fun errorForTag(tag: String, e: Throwable?) =
        errorTag(tag, e)

    fun warn(message: String?, tag: String, e: Throwable?) = log(
        type = TLoggerImplementationLevel.WARNING,
        e = e,
        extra = message ?: e?.message,
        tag = tag,
    )

    fun warnTag(tag: String, e: Throwable?) =
        log(TLoggerImplementationLevel.WARNING, e, e?.message, tag)

    fun warnForTag(tag: String, e: Throwable?) =
        warnTag(tag, e)

    fun info(message: String?, tag: String, e: Throwable?) = log(
        type = TLoggerImplementationLevel.INFO,
        e = e,
        extra = message ?: e?.message,
        tag = tag,
    )

    fun info(message: String?, tag: String) =
        info(message, tag, null)

    fun debug(message: String?, tag: String, e: Throwable?) = log(
        type = TLoggerImplementationLevel.DEBUG,
        e = e,
        extra = message ?: e?.message,
        tag = tag,
    )

    fun debug(message: String?, tag: String) =
        debug(message, tag, null)

    /**
     * tag and msg default to the first com.zendaren frame outside TLogger. With no such frame,
     * msg is null.
     */
    fun log(
        type: Level2,
        e: Throwable?,
        extra: String? = e?.message,
        tag: String = this.tag(),
        msg: String? = callerLocation()
    )
}

/**
 * A one-argument call debug("x") picks this overload over the next, since Kotlin prefers the
 * candidate needing no default arguments.
 */
fun Logger2.debug(message: String?) =
    debug(message, tag())

fun Logger2.debug(message: String?, e: NetworkThrowable? = null) =
    debug(message, tag(), e)

/**
 * Takes Exception rather than Throwable; a Throwable passed alone goes to error(e) below.
 */
fun Logger2.error(message: String?, e: Exception? = null) =
    error(message, tag(), e)

fun Logger2.error(e: Throwable?) =
    errorTag(tag(), e)

fun Logger2.errorForTag(e: Throwable?) =
    errorForTag(tag(), e)

fun Logger2.info(message: String?) =
    info(message, tag())

fun Logger2.info(message: String?, e: Throwable? = null) =
    info(message, tag(), e)

fun Logger2.warn(message: String?, e: Throwable? = null) =
    warn(message, tag(), e)

fun Logger2.warn(e: Throwable?) =
    warnTag(tag(), e)

/**
 * On FallbackLogger these extensions win over the Logger2 ones with the same parameters, being
 * declared for the more specific receiver.
 */
fun Logger2.FallbackLogger.error(message: String?, e: Exception? = null) =
    error(message, tag(), e)

/**
 * The message travels as extra; msg still defaults to the caller location.
 */
fun Logger2.FallbackLogger.verbose(message: String?) =
    log(TLoggerImplementationLevel.VERBOSE, null, message, tag())

fun Logger2.FallbackLogger.warn(message: String?) =
    warn(message, tag(), null)

fun Logger2.FallbackLogger.warn(e: Throwable?) =
    warnForTag(tag(), e)

/**
 * Only type, e and extra are given, so tag and msg take their stack-derived defaults.
 */
fun Logger2.trace(message: String?) =
    log(Logger2.Level2.VERBOSE, null, message)
