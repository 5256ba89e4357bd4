/*
 * Adapts ObbeVioListViewModel into a no-argument callback that calls requestRefresh(true).
 */
package app.obbeVio

internal class ExpandStateHandler(private val owner: ObbeVioListViewModel) : () -> Unit {
    override fun invoke() {
        owner.requestRefresh(true)
    }
}
