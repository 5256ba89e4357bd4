/*
 * A data-change callback that discards every ImageAcquisitionData it receives.
 */
package app.formscreen

object IgnoreDataChange: (ImageAcquisitionData)->Unit {
    override fun invoke(p1: ImageAcquisitionData) {
        // Do nothing
    }
}
