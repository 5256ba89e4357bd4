/*
 * Renders a report's attachments in Compose and opens a location in an external map app.
 * showAttachments stacks one surface per attachment group and hands each group to a renderer
 * chosen by its type. Every renderer first draws a header row through showAttachmentItem, then a
 * horizontal LazyRow of items. Item clicks are wrapped in AttachmentCallback, so the shared
 * onAttachmentClick receives the tapped AttachmentData. showMapPreview stands apart: it draws a
 * map thumbnail that takes no gestures, and both the map and its button go through openMap, which
 * runs the caller's callback before firing a geo ACTION_VIEW intent.
 */
package app.ui.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.R
import app.ui.components2.ContentSurface
import app.ui.components2.TextActionButton
import app.ui.components2.contentShape
import androidx.compose.ui.res.pluralStringResource
import app.ui.compose.ReportState.AttachmentData
import app.ui.compose.ReportState.AttachmentGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState

@Suppress("FunctionName")
@Composable
fun showAttachments(
    modifier: Modifier,
    attachments: List<AttachmentGroup>,
    onAttachmentClick: (AttachmentData) -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Groups are drawn in list order, each in its own ContentSurface, with 16dp between them;
        // an empty list gives an empty column.
        for (attachment in attachments) {
            ContentSurface {
                // Images, Audios and Files have their own renderers; the else branch receives only
                // Videos and ElectronicSignatures, which showAttachment checks again.
                when (attachment) {
                    is AttachmentGroup.Images -> showPhotoAttachment(attachment, onClick = onAttachmentClick)
                    is AttachmentGroup.Audios -> showAudioAttachment(attachment, onClick = onAttachmentClick)
                    is AttachmentGroup.Files -> showLocationAttachment(attachment, onClick = onAttachmentClick)
                    else -> showAttachment(attachment, onClick = onAttachmentClick)
                }
            }
        }
    }
}

@Suppress("FunctionName")
@Composable
private fun showAttachmentItem(attachment: AttachmentGroup) {
    // Neither when has an else, so the compiler requires both to cover every AttachmentGroup kind;
    // adding a kind means adding an icon and a plural here.
    val iconRes = when (attachment) {
        is AttachmentGroup.Images -> R.drawable.ic_image_black_24
        is AttachmentGroup.Videos -> R.drawable.ic_videocam_black_24
        is AttachmentGroup.Audios -> R.drawable.ic_multitrack_audio_black_24
        is AttachmentGroup.Files -> R.drawable.ic_insert_drive_file_black_24
        is AttachmentGroup.ElectronicSignatures -> R.drawable.ic_border_color_black_24
    }
    val titleRes = when (attachment) {
        is AttachmentGroup.Images -> R.plurals.title_attachments_images
        is AttachmentGroup.Videos -> R.plurals.title_attachments_videos
        is AttachmentGroup.Audios -> R.plurals.title_attachments_audios
        is AttachmentGroup.Files -> R.plurals.title_attachments_files
        is AttachmentGroup.ElectronicSignatures -> R.plurals.title_attachments_electronic_signatures
    }
    val count = attachment.attachments.size

    // count both picks the plural form and fills the string's format argument, so in English a
    // group of 3 images takes the "other" form with 3 inserted.
    val title = pluralStringResource(titleRes, count, count)

    Row(
        modifier = Modifier.padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        // weight(1f) gives the title the row width left after the 24dp icon and the 8dp gap.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

@Suppress("FunctionName")
@Composable
fun showMapPreview(
    latLng: Pair<Double, Double>,
    onOpenMap: () -> Unit,
) {
    // The first value is the latitude and the second is the longitude.
    val (latitude, longitude) = latLng

    // The context is read here because openMap runs inside click lambdas, outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current

    val location = LatLng(latitude, longitude)

    // Initialize camera state with a fixed position to center the view
    val cameraState = rememberCameraPositionState {
        // Zoom 14, tilt 0 and bearing 0, aimed at the location. The initializer runs only when the
        // state is first created, so a later latLng moves the marker but not the camera.
        position = CameraPosition(
            location,
            14f,
            0f,
            0f,
        )
    }

    // This is remembered once. All ten MapUiSettings flags are false, which turns off gestures,
    // controls and buttons, so the map reacts only through onMapClick.
    val mapUiSettings by remember {
        mutableStateOf(
            MapUiSettings(
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
            )
        )
    }

    // The column centres its children with 8dp gaps: a header row, then the 90dp map, then the
    // button.
    ContentSurface {
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = 2131231314),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                Text(
                    text = stringResource(id = 2131886235),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleSmall,
                )
            }

            // Configure the map
            GoogleMap(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.primaryContainer, contentShape())
                    .height(90.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .fillMaxWidth(),
                cameraPositionState = cameraState,
                uiSettings = mapUiSettings,
                onMapClick = { openMap(onOpenMap, latitude, longitude, context) },
            ) {
                // The marker sits on the same location the camera starts on.
                Marker(state = MarkerState(position = location))
            }

            // The button and a tap on the map share openMap, so both trigger onOpenMap and the
            // external map intent.
            TextActionButton(
                modifier = Modifier,
                text = stringResource(R.string.button_open_in_application),
                onClick = { openMap(onOpenMap, latitude, longitude, context) },
            )
        }
    }
}

/**
 * Calls onOpenMap before building the intent, so the callback runs even when startActivity throws
 * because no app handles the URI. For latitude 10.5 and longitude -20.25 the URI is
 * geo:10.5,-20.25?q=10.5,-20.25; the q part asks the map app to mark that point.
 */
internal fun openMap(
    onOpenMap: () -> Unit,
    latitude: Double,
    longitude: Double,
    context: Context,
) {
    onOpenMap()

    val uriString = "geo:$latitude,$longitude?q=$latitude,$longitude"

    val uri = Uri.parse(uriString)
    val intent = Intent(Intent.ACTION_VIEW, uri)

    context.startActivity(intent)
}

@Suppress("FunctionName")
@Composable
internal fun showPhotoAttachment(
    group: AttachmentGroup.Images,
    onClick: (AttachmentData) -> Unit,
) {
    // The header row comes before the thumbnails, and both sit inside the caller's ContentSurface.
    showAttachmentItem(group)
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Items have no explicit key, so the LazyRow tracks them by position.
        items(group.attachments) { attachment ->
            val context = LocalContext.current
            val id = attachment.id
            // remember(id) keeps one ImageRequest per attachment id, so recomposition reuses it,
            // while a different id at this position builds a new request; Coil loads absoluteUri
            // into the painter.
            val request = rememberAsyncImagePainter(
                model = remember(id) {
                    ImageRequest.Builder(context).data(attachment.absoluteUri).build()
                },
            )

            // Crop fills the 56dp square and trims the image's longer side; a tap reports this
            // attachment.
            Image(
                painter = request,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .clickable(onClick = AttachmentCallback(onClick, attachment))
                    .size(56.dp),
            )
        }
    }
}

@Suppress("FunctionName")
@Composable
private fun showAudioAttachment(
    group: AttachmentGroup.Audios,
    onClick: (AttachmentData) -> Unit,
) {
    showAttachmentItem(group)
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The label is the file name of relativeFilePath. When that is null it falls back to the
        // numbered title with a 1-based index, so the third unnamed audio reads as the title
        // followed by 3.
        itemsIndexed(group.attachments) { index, audio ->
            Text(
                text = audio.relativeFilePath.fileName?.toString() ?: "${stringResource(R.string.title_attachments_audio_numbered)} ${index + 1}",
                modifier = Modifier
                    .clickable(onClick = AttachmentCallback(onClick, audio))
                    .padding(vertical = 12.dp, horizontal = 16.dp),
            )
        }
    }
}

@Suppress("FunctionName")
@Composable
private fun showLocationAttachment(
    group: AttachmentGroup.Files,
    onClick: (AttachmentData) -> Unit,
) {
    showAttachmentItem(group)
    // The 8dp content padding keeps the first and last items off the surface edges.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Item content comes from LazyRowBuilder, built with the group and the click handler and
        // invoked on this LazyListScope.
        LazyRowBuilder(group, onClick)(this)
    }
}

@Suppress("FunctionName")
@Composable
private fun showAttachment(
    attachment: AttachmentGroup,
    onClick: (AttachmentData) -> Unit,
) {
    // Only videos and electronic signatures are rendered here
    if (attachment !is AttachmentGroup.ElectronicSignatures && attachment !is AttachmentGroup.Videos) {
        // Any other group draws nothing, not even a header.
        return
    }
    showAttachmentItem(attachment)
    LazyRow(
        contentPadding = PaddingValues(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Same pattern as the Files renderer but through LazyRowBuilder2, for a Videos or
        // ElectronicSignatures group.
        LazyRowBuilder2(attachment, onClick)(this)
    }
}
