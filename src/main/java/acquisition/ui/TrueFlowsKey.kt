/*
 * Names the filters a true-flows screen can be keyed by and turns each into one string: a fixed
 * word for workspace, personal and user workspace, and a colon-joined text for a category.
 * trueFlowsKeyOf reads that string back into a key.
 */
package acquisition.ui

sealed class TrueFlowsKey(val value: String) {
    data object Workspace : TrueFlowsKey("workspace")
    data object Personal : TrueFlowsKey("personal")
    data object UserWorkspace : TrueFlowsKey("user-workspace")
    /**
     * The parts go in the order id, slug, name, which is not the order of the constructor
     * parameters.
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

/** The key whose value a route's "cynevelFilter" argument holds; null for none or another text. */
fun trueFlowsKeyOf(value: String?): TrueFlowsKey? = when {
    value == null -> null
    value == TrueFlowsKey.Personal.value -> TrueFlowsKey.Personal
    value == TrueFlowsKey.Workspace.value -> TrueFlowsKey.Workspace
    value == TrueFlowsKey.UserWorkspace.value -> TrueFlowsKey.UserWorkspace
    // With limit 3, only the id and slug must be free of colons, and the name keeps any colons it
    // has. For example, "category:7:news:A:B" gives id 7, slug news and name "A:B".
    value.startsWith("category:") -> value.substringAfter("category:").split(":", limit = 3)
        .let { (id, slug, name) -> TrueFlowsKey.Category(id, name, slug) }
    else -> null
}
