/*
 * Text-change callback that passes onValueChange, the captured region and the new text to
 * notifyRegionChange.
 */
package app.ui.components2

class TextValueChangeLambda(
    val regionPrefixData: RegionPrefixData,
    val onValueChange: Function3<RegionPrefixData, String, Boolean, Unit>
) : Function1<String, Unit> {
    override fun invoke(newTextFieldValue: String) {
        notifyRegionChange(onValueChange, regionPrefixData, newTextFieldValue)
    }
}
