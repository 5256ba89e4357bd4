/*
 * Lists where a group of true flows is loaded from: a preset, workspace, personal, user workspace,
 * or a category given by id, name and slug.
 */
package acquisition.ui

sealed interface TrueFlowsSource {
    data object PresetTrueFlows : TrueFlowsSource
    data object WorkspaceTrueFlows : TrueFlowsSource
    data object PersonalTrueFlows : TrueFlowsSource
    data object UserWorkspaceTrueFlows : TrueFlowsSource
    data class CategoryTrueFlows(
        val categoryId: String,
        val categoryName: String,
        val categorySlug: String
    ) : TrueFlowsSource
}
