/*
 * Hands listScope.e the item count, lambdas built on items and the key and content-type providers,
 * and ItemRenderer as the row body. It then makes at most one listScope.c call: loading content
 * when isLoading is true, otherwise error content when error is non-null.
 */
package app.ui.components2

class ListContentBuilder(
    private val items: List<Any?>,
    private val isLoading: Boolean,
    private val error: Throwable?,
    private val keyProvider: (Any?) -> Any?,
    private val contentTypeProvider: (Any?) -> Int,
    private val itemContent: Y0.a_2,
    private val index: Int,
    private val loadingContent: Y0.a_2,
    private val errorContent: (Throwable, Q0.o_2, Int) -> Unit,
) : Function1<u0.M_2, Unit> {
    override fun invoke(listScope: u0.M_2) {
        val keyProvider = this.keyProvider
        val contentTypeProvider = this.contentTypeProvider
        val items = this.items

        listScope.e(items.size, ListItemGetter(KeyLambda(keyProvider), items), MappedItemLambda(ContentTypeLambda(contentTypeProvider), items), NullItemLambda(items), Y0.a_2(1229287273, true, ItemRenderer(items, this.itemContent, items)))

        if (isLoading) {
            listScope.c(IndexedItemLambda(index = index), Y0.a_2(-911572514, true, HeaderItemLambda(loadingContent)))
            // Returning here means error content is never added while loading, even when error is
            // set.
            return
        }

        if (error != null) {
            listScope.c(IndexedItemLambdaAlt(index = index), Y0.a_2(1648597, true, ThrowableItemContent(errorContent, error)))
        }
    }
}
