/*
 * Pairs a document token with an optional title, which may be null.
 */
package app.form

data class DocumentInfo(
    val token: String,
    val title: String?,
)
