/*
 * Lays out a screen inside a BoxWithConstraints as three stacked parts: a video area sized from
 * the measured maximum height, a scrollable middle section that takes the leftover space, and a
 * full-width button at the bottom. The middle section's text button calls onExplanationClick
 * through ScrollableColumnContent. The bottom button hands the config's media metadata and text
 * fields to onVerify through InvokeFiveArgsLambda.
 */
package app.camera.permission

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.colors.isInspectionEnabled
import app.media3.MediaFileMetadata
import app.ui.components2.PrimaryButton
import app.ui.components2.ScrollableColumn
import player.compose.videoPlayer
import verification.PickerConfig

class BoxConstraintsContent(
    private val modifier: Modifier,
    private val config: PickerConfig,
    private val onExplanationClick: () -> Unit,
    private val onVerify: (MediaFileMetadata, String, String, String, String) -> Unit
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // maxHeight comes from the parent's constraints, so the video height follows the space
        // given to BoxWithConstraints rather than the whole screen. For example, a 700.dp maximum
        // gives a 420.dp video area.
        val deviceHeight: Dp = scope.maxHeight
        Column(
            modifier = modifier.fillMaxSize(1.0f),
            verticalArrangement = Arrangement.e,
            horizontalAlignment = Alignment.n
        ) {
            // The video area takes 60% of the available height
            Box(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .height(deviceHeight * 0.6f),
                contentAlignment = Alignment.a
            ) {
                // When isInspectionEnabled() returns true, a plain filled box takes the video
                // area's place, so no player is created for the file URI.
                if (isInspectionEnabled()) {
                    Box(modifier = Modifier
                        .fillMaxSize(1.0f)
                        .background(Color.c, RectangleShape))
                } else {
                    videoPlayer(modifier = Modifier.fillMaxSize(1.0f), url = config.mediaFileMetadata.fileUri)
                }
            }
            // weight(1f) means this section is measured after the fixed-height video box and the
            // button. It gets only the height that remains, so its content scrolls within that
            // space.
            ScrollableColumn(
                modifier = Modifier.weight(1.0f),
                content = ScrollableColumnContent(onExplanationClick),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.k),
                horizontalAlignment = Alignment.n
            )
            // The config values are read when the button is clicked, not when this screen is
            // composed.
            PrimaryButton(
                label = stringResource(2131886730),
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(1.0f),
                loading = null,
                onClick = InvokeFiveArgsLambda(onVerify, config)
            )
        }
    }
}
