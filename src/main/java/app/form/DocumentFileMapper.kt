/*
 * Maps a document to its token, the key used for downloads and state.
 */
package app.form

internal object DocumentFileMapper : (DocumentInfo) -> String {

    override fun invoke(file: DocumentInfo): String = file.token

}
