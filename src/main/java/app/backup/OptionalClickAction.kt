/*
 * Wraps onClick so that it runs only when count is non-null.
 */
package app.backup

internal class OptionalClickAction(private val count: Int?, private val onClick: ConditionalAction) : () -> Unit {

    override fun invoke() {
        if (count != null) {
            onClick.invoke();
        }
    }
}
