/*
 * Shows one video as an upper area and a frame panel below it, and sends every edit to the caller
 * through callbacks. The upper area is either a block with an icon, texts and delete button (when
 * a title is given) or a tappable thumbnail at the video's aspect ratio. No copy of the frame list
 * is kept here, so what is shown changes only when the caller passes a new videoFrames list.
 * Remembered flags open three overlays: a remove confirmation, a full-screen player and a frame
 * picker. A single remembered FrameCache is handed to both the panel and the picker.
 */
package app.progress

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.request.ImageRequest
import androidx.compose.material3.AlertDialog as DialogSurface
import app.media2.FrameCache
import app.media2.VideoMetadata
import app.progress.FrameSelector as VideoFramePicker
import app.ui.components2.DismissableDialog
import app.ui.components2.OutlinedTextButton as IconLabelButton
import player.compose.videoPlayer as VideoPlayer
import java.nio.file.Path
import java.time.Duration

/**
 * videoFrames holds timestamps into the video at videoPath. onVideoRemove is called only from the
 * confirm button of the remove dialog, never straight from the delete buttons.
 */
@Composable
fun VideoTrimScreen(
    videoPath: Path,
    title: String? = null,
    videoFrames: List<Duration>,
    onVideoRemove: () -> Unit,
    onFramesChanged: (frames: List<Duration>) -> Unit,
) {
    // remember has no key here, so the same FrameCache instance stays across recompositions even
    // if videoPath changes.
    val thumbnails = remember { FrameCache() }
    // A non-null path opens the player overlay below. Tapping the thumbnail sets it, and
    // dismissing the overlay clears it.
    var previewPath by remember { mutableStateOf<Path?>(null) }
    var isFramesDialogVisible by remember { mutableStateOf(false) }
    var isRemoveDialogVisible by remember { mutableStateOf(false) }

    // The ratio is width over height, so 0.625 makes the box taller than it is wide. If the lookup
    // returns null the value is left as it is. produceState restarts only its coroutine when
    // videoPath changes, so the previous path's ratio stays in place until the new lookup sets
    // one.
    val videoAspectRatio by produceState(initialValue = 0.625f, videoPath) { // Default portrait
        // Get actual video aspect ratio
        VideoMetadata.getAspectRatio(videoPath)?.let { aspectRatio ->
            value = aspectRatio
        }
    }

    // The top area takes weight 1f, so it gets whatever height the frame panel below leaves over.
    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp)
                .weight(1f)
                .fillMaxSize()
        ) {
            // Only the presence of a title is checked; its text is not shown
            if (title != null) {
                // The weighted spacers split the leftover height 1 : 0.5 : 0.5. Half of it goes
                // above the icon, and a quarter goes on each side of the delete button.
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.weight(1f)
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    // Color.Unspecified applies no tint, so the drawable keeps its own colors.
                    Icon(
                        painter = painterResource(2131231374),
                        contentDescription = null,
                        modifier = Modifier
                            .height(156.dp)
                            .fillMaxWidth(),
                        tint = Color.Unspecified
                    )
                    Text(
                        stringResource(2131887506),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    Text(
                        stringResource(2131887504),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Spacer(modifier = Modifier.weight(0.5f))
                    // This button only opens the confirmation dialog, and nothing is removed until
                    // that dialog is confirmed.
                    IconButton(
                        onClick = { isRemoveDialogVisible = true },
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.background, CircleShape)
                            .size(48.dp),
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    ) {
                        Icon(Icons.Outlined.Delete, contentDescription = null)
                    }
                    Spacer(modifier = Modifier.weight(0.5f))
                }
            } else {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize(),
                ) {
                    // The delete button is aligned to the bottom of this box, whose height
                    // includes the thumbnail's 26dp bottom padding. A 48dp button therefore sticks
                    // about 22dp up over the lower edge of the thumbnail.
                    Box(modifier = Modifier.padding(top = 16.dp)) {
                        // Padding comes before clip and aspectRatio, so only the thumbnail area
                        // gets rounded corners and takes taps. A tap puts the path into
                        // previewPath, which opens the player.
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .padding(bottom = 26.dp)
                                .clip(MaterialTheme.shapes.small)
                                .aspectRatio(videoAspectRatio)
                                .clickable { previewPath = videoPath }
                        ) {
                            // Crop fills the ratio box even when the thumbnail's own shape
                            // differs, for example while the 0.625 default is still in place.
                            Image(
                                painter = rememberVideoThumbnailPainter(videoPath.toFile()),
                                contentDescription = stringResource(2131886516),
                                modifier = Modifier.matchParentSize(),
                                contentScale = ContentScale.Crop
                            )
                            // A 40% alpha layer over the thumbnail, drawn before the icon so the
                            // icon stays on top of it.
                            Box(
                                modifier = Modifier
                                    .matchParentSize()
                                    .background(MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.4f))
                            )
                            Icon(
                                painter = painterResource(2131231338),
                                contentDescription = stringResource(2131887662),
                                modifier = Modifier.size(68.dp),
                                tint = Color.White
                            )
                        }
                        IconButton(
                            onClick = { isRemoveDialogVisible = true },
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .background(MaterialTheme.colorScheme.background, CircleShape)
                                .size(48.dp),
                            colors = IconButtonDefaults.iconButtonColors(
                                containerColor = MaterialTheme.colorScheme.primaryContainer,
                                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                            )
                        ) {
                            Icon(Icons.Outlined.Delete, contentDescription = null)
                        }
                    }
                }
            }
        }

        // Lists coming up from the panel are sorted before they reach the caller, so a removal
        // returns its result in time order.
        FrameSelectionPanel(
            videoPath = videoPath,
            videoAspectRatio = videoAspectRatio,
            frameCache = thumbnails,
            videoFrames = videoFrames,
            onFramesChanged = { frames -> onFramesChanged(frames.sorted()) },
            onAddFramesClick = { isFramesDialogVisible = true },
        )
    }

    // The confirm action hides the dialog first and then calls onVideoRemove.
    if (isRemoveDialogVisible) {
        DialogSurface(
            onDismissRequest = { isRemoveDialogVisible = false },
            confirmButton = {
                PrimaryTextButton(
                    text = stringResource(2131887703),
                    enabled = true,
                    onClick = {
                        isRemoveDialogVisible = false
                        onVideoRemove()
                    }
                )
            },
            dismissButton = {
                SecondaryTextButton(
                    text = stringResource(2131886773),
                    enabled = true,
                    onClick = { isRemoveDialogVisible = false }
                )
            }
        )
    }

    // playWhenReady starts playback as soon as the overlay opens. The player's content is built
    // from the local file path.
    previewPath?.let { path ->
        PreviewLayout(
            onDismiss = { previewPath = null }
        ) { contentPadding ->
            VideoPlayer(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize(),
                uri = Uri.fromFile(path.toFile()),
                playWhenReady = true,
            )
        }
    }

    // Frame selection panel
    if (isFramesDialogVisible) {
        // Shown while isFramesDialogVisible is true. Both the panel's add buttons and the dismiss
        // callback change that flag.
        DismissableDialog(
            onDismiss = { isFramesDialogVisible = false },
            true
        ) {
            // The picker gets the caller's onFramesChanged directly, without the sorting added for
            // the panel. It also gets a callback that closes this dialog and the shared thumbnails
            // cache.
            VideoFramePicker(
                videoPath,
                videoFrames,
                onFramesChanged,
                { isFramesDialogVisible = false },
                thumbnails
            )
        }
    }
}

/**
 * Lists the chosen timestamps as thumbnails and lets a tapped thumbnail be previewed and removed.
 * Default arguments are evaluated on every call, so a caller that leaves out frameCache gets a new
 * FrameCache on each recomposition. VideoTrimScreen passes its remembered one instead.
 */
@Composable
fun FrameSelectionPanel(
    videoPath: Path,
    videoAspectRatio: Float,
    frameCache: FrameCache = FrameCache(),
    videoFrames: List<Duration>,
    onFramesChanged: (List<Duration>) -> Unit = {},
    onAddFramesClick: () -> Unit = {},
) {
    // The thumbnails for the listed times are built with the given cache and handed to every Frame
    // tile.
    val frameThumbnails = rememberFrameThumbnails(videoPath, videoFrames, frameCache)
    // Holds the tapped frame's bitmap and timestamp, and a non-null value opens the preview
    // dialog. The pair keeps the timestamp so the remove action knows which entry to drop.
    var previewFrame by remember { mutableStateOf<Pair<Bitmap, Duration>?>(null) }

    // The bitmap is wrapped in an image request that the preview dialog can load.
    previewFrame?.let { (bitmap, frameTime) ->
        val request = ImageRequest.Builder(LocalContext.current)
            .data(bitmap)
            .build()
        ImagePreviewDialog(
            request,
            null,
            {
                // List minus an element drops only its first match. For example [2s, 5s, 5s] minus
                // 5s gives [2s, 5s], so with the distinct list below the 5s tile is still shown.
                // The preview closes right after the new list is sent up.
                PreviewActionButton(
                    text = stringResource(2131887022),
                    modifier = Modifier.padding(end = 16.dp),
                    onClick = {
                        onFramesChanged(videoFrames - frameTime)
                        previewFrame = null
                    }
                )
            },
            { previewFrame = null }
        )
    }

    Column(
        modifier = Modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.thenIf(videoFrames.isEmpty()) { padding(end = 16.dp) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Title
                Text(
                    stringResource(2131887702),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.headlineSmall
                )
                // The small add button appears only once frames exist. With an empty list, the
                // larger button at the bottom opens the same dialog.
                if (videoFrames.isNotEmpty()) {
                    SmallTextButton(
                        text = stringResource(2131886592),
                        onClick = onAddFramesClick
                    )
                }
            }
            // The helper text resource is chosen by whether any frames are selected.
            Text(
                stringResource(
                    if (videoFrames.isEmpty()) {
                        2131887699
                    } else {
                        2131887698
                    }
                ),
                modifier = Modifier.padding(end = 16.dp),
                style = MaterialTheme.typography.bodyLarge
            )
        }

        // contentPadding insets the first and last tile by 16dp and still lets tiles scroll under
        // the edges.
        ScrollableLazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Keys in a lazy list must be unique, so repeated timestamps are dropped with distinct
            // before each Duration serves as its tile's key. Each tap stores the tile's bitmap
            // together with its timestamp.
            items(videoFrames.distinct(), key = { it }) { frameTime ->
                Frame(
                    frameTime = frameTime,
                    videoAspectRatio = videoAspectRatio,
                    thumbnails = frameThumbnails,
                    onClick = { bitmap -> previewFrame = bitmap to frameTime },
                )
            }
        }

        // Empty state: one labelled button, with extra bottom padding, that calls the same
        // onAddFramesClick as the small button.
        if (videoFrames.isEmpty()) {
            IconLabelButton(
                text = stringResource(2131887697),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 24.dp),
                enabled = true,
                icon = painterResource(2131231339),
                onClick = onAddFramesClick
            )
        }
    }
}
