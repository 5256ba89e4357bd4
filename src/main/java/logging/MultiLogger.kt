package logging

internal class MultiLogger(
    private val extraLoggers: Set<LogSink>
) : Logger2 {

    // A failing sink must not keep the others from logging.
    override fun log(
        type: TLoggerImplementationLevel,
        e: Throwable?,
        extra: String?,
        tag: String,
        msg: String?
    ) = extraLoggers.forEach {
        // runCatching drops each sink's Throwable, so the loop always reaches the next sink.
        runCatching {
            it.log(type, e, extra, tag, msg)
        }
    }
}
