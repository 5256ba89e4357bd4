/*
 * Turns a list position into a "uri-page" key, taking the page number from pageIndices.
 */
package app.pdf.ui

import android.net.Uri

internal class PageKeyFormatter(
  private val uri: Uri,
  private val pageIndices: List<Int>,
) : (Int) -> String {
  override fun invoke(index: Int): String {
    val page = pageIndices[index]

    return "$uri-$page"
  }
}
