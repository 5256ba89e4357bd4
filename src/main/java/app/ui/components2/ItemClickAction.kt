package app.ui.components2

// Calls the given handler with the item
class ItemClickAction(
    private val onItemClick: (f: RegionPrefixData) -> Unit,
    private val item: RegionPrefixData
) : Function0<Unit> {
    /**
     * The item is bound at construction, so each row gets its own click callback with no
     * arguments.
     */
    override fun invoke() {
        // Trigger the provided onItemClick function with the item as parameter
        onItemClick(item)
    }
}
