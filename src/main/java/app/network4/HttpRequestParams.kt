/*
 * Describes one request: a path defaulting to "/track", required headers and an optional body.
 */
package app.network4

internal data class HttpRequestParams(
    @JvmField val path: String = "/track",
    @JvmField val headers: Map<String, String>,
    val body: String? = null,
)
