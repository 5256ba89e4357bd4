package app.monitoring

/**
 * A part of the app that the application starts once, when it is created.
 */
interface Initializer {
    fun start()
}
