package acquisition.ui

sealed class TrueFlowsKey(val value: String) {
    data object Workspace : TrueFlowsKey("workspace")
    data object Personal : TrueFlowsKey("personal")
    data object UserWorkspace : TrueFlowsKey("user-workspace")
    /**
     * The value joins id, slug, then name with colons. For example, 42, news, World gives
     * category:42:news:World.
     */
    data class Category(
        val categoryId: String,
        val categoryName: String,
        val categorySlug: String
    ) : TrueFlowsKey(
        "category:${
            categoryId
        }:${
            categorySlug
        }:${
            categoryName
        }"
    )
}
