/*
 * Selects one page, or all pages starting from initialPage, each carrying whether confirmation is
 * needed.
 */
package app.pdf.ui

sealed interface PageRange2 {
  val withConfirm: Boolean

  data class SinglePage(
    val page: Int,
    override val withConfirm: Boolean,
  ) : PageRange2

  data class AllPages(
    override val withConfirm: Boolean,
    val initialPage: Int = 1,
  ) : PageRange2
}
