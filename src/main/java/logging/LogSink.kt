/*
 * One destination for log entries, taking the same arguments as Logger2.log.
 */
package logging

interface LogSink {
    fun log(type: TLoggerImplementationLevel, e: Throwable?, extra: String?, tag: String, msg: String?)
}
