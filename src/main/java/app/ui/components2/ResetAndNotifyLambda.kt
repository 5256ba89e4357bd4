/*
 * Region-selection callback that sets the enabled flag to false. It then passes onResult, the
 * chosen region and the text from the captured pair to notifyRegionChange.
 */
package app.ui.components2

class ResetAndNotifyLambda(
    val regionPair: Pair<RegionPrefixData, String>,
    val enabledState: androidx.compose.runtime.MutableState<Boolean>,
    val onResult: Function3<RegionPrefixData, String, Boolean, Unit>
) : Function1<RegionPrefixData, Unit> {
    override fun invoke(regionPrefixData: RegionPrefixData) {
        enabledState.value = false
        notifyRegionChange(onResult, regionPrefixData, regionPair.second)
    }
}
