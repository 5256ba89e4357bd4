/*
 * Sets the shared loading flag to true, recomposing whatever reads it.
 */
package app.navigation

internal object SetLoadingTrueLambda : Function0<Unit> {
    override fun invoke() {
        LoadingStateHolder.loadingState.value = true
    }
}
