/*
 * Holds the latest Play install state, where EMPTY means none is known yet.
 */
package app.compose

import com.google.android.play.core.install.InstallState

data class AppUpdateState(
    val installState: InstallState? = null,
) {

    companion object {
        val EMPTY = AppUpdateState(null)
    }

}
