/*
 * Callback interface whose single method receives three string values.
 */
package app.messaging

interface DataCallback {
    fun handle(first: String, second: String, third: String)
}
