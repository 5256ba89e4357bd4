/*
 * Keeps every argument of one LazyItemsContent call and makes that call when invoked, passing the
 * given composer. changed gets bit 1 set and, like defaultFlags, goes through Q0.X0_2.a, while all
 * other values pass on as stored. The Int parameter of invoke is not used.
 */
package app.ui.components2

class ScaffoldLambda(
    private val state: u0.T_2,
    private val count: Int,
    private val visible: Boolean,
    private val items: List<Any?>,
    private val itemKey: (Any?) -> Any?,
    private val error: Throwable?,
    private val errorContent: (Throwable, Q0.o_2, Int) -> Unit,
    private val contentType: (Any?) -> Int,
    private val headerContent: Y0.a_2,
    private val itemContent: Y0.a_2,
    private val onRetry: () -> Unit,
    private val footerContent: Y0.a_2,
    private val changed: Int,
    private val defaultFlags: Int
) : Function2<Q0.o_2?, Int, Unit> {
    override fun invoke(p1: Q0.o_2?, p2: Int) {
        // Named arguments matter here: three slots share the type Y0.a_2, so a swap by position
        // would still compile.
        LazyItemsContent(
            state = state,
            count = count,
            visible = visible,
            items = items,
            itemKey = itemKey,
            error = error,
            errorContent = errorContent,
            contentType = contentType,
            headerContent = headerContent,
            itemContent = itemContent,
            onRetry = onRetry,
            footerContent = footerContent,
            changed = Q0.X0_2.a(changed or 1),
            defaultsChanged = Q0.X0_2.a(defaultFlags),
            composer = p1
        )
    }

}
