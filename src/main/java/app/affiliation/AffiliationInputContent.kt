/*
 * Draws the trailing actions of the affiliation code field. A clear button fades in only while
 * there is text, and a scanner button's tap drives the shared loading flag. Both buttons write
 * into MutableState objects that the caller owns, so the caller's recomposition picks up the
 * cleared text or the new loading value. isCodeValid and the permission state are read as they
 * were passed in, so a new instance is needed to reflect a changed value.
 */
package app.affiliation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import app.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus

/**
 * The opt-in is required because the Accompanist permission types used here are marked
 * experimental.
 */
@OptIn(ExperimentalPermissionsApi::class)
class AffiliationInputContent(
    private val isCodeValid: Boolean,
    private val checker: PermissionState,
    private val codeState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Row {
            // Clearing sets the text to empty, which hides this same button with a fade-out on the
            // next recomposition.
            AnimatedVisibility(
                visible = codeState.value.isNotEmpty(),
                enter = fadeIn(),
                exit = fadeOut(),
                content = {
                    IconButton(
                        onClick = { codeState.value = "" },
                        content = { AffiliationComposables2.closeIconContent() },
                    )
                },
            )
            IconButton(
                onClick = {
                    when {
                        // If isCodeValid is false and checker.status is e6.q_2.a_2, this calls
                        // checker.launchPermissionRequest() and forces loading to true. Every other case toggles
                        // loading, so a repeated tap flips it back.
                        !isCodeValid -> when (checker.status) {
                            is PermissionStatus.Denied -> {
                                checker.launchPermissionRequest()
                                // Loading is set after the request is launched, so a tap while
                                // permission is denied always ends with loading on, whatever its
                                // value was before.
                                loadingState.value = true
                            }

                            else -> loadingState.value = !loadingState.value
                        }
                        else -> loadingState.value = !loadingState.value
                    }
                },
                content = {
                    Icon(
                        imageVector = Icons.Filled.QrCodeScanner,
                        contentDescription = when {
                            // The description reads send when the code is valid and cancel
                            // otherwise, no matter which branch the click takes.
                            isCodeValid -> stringResource(
                                R.string.content_description_send
                            )
                            else -> stringResource(
                                R.string.content_description_cancel
                            )
                        },
                    )
                },
            )
        }
    }
}
