/*
 * When run is called, it writes the given version and build strings to the store, under
 * APP_VERSION and then APP_BUILD.
 */
package app.network2

import core.PickerMode

class VersionCheckCoroutine(
    private val store: PickerMode,
    private val currentVersion: String,
    private val buildNumber: String
) {
    suspend fun run() {
        store.write(PickerMode.Acquisition.APP_VERSION, currentVersion)
        store.write(PickerMode.Acquisition.APP_BUILD, buildNumber)
    }
}
