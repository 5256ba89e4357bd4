package app.navigation

/** The up navigation the subscription upsell (app.highlight2) is handed by its route. */
fun interface NavigateUpAdapter {
    fun navigateUp()
}
