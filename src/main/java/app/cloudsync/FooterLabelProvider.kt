/*
 * Supplies the fixed content type "footer" for the queued-items footer row.
 */
package app.cloudsync

object FooterLabelProvider : () -> String {
    override fun invoke(): String = "footer"
}
