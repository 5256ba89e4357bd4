/*
 * Pairs a file's data with its list of text highlights for each page.
 */
package app.highlight

import app.files2.FileData

data class FileDataWithTextHighlight(
    val data: FileData,
    val pages: ArrayList<TextHighlightPage>,
)
