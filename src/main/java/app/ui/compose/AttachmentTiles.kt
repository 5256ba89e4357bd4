package app.ui.compose

import android.net.Uri
import androidx.compose.runtime.Composable

/** What an image tile (ItemRowContent) shows: the attachment's own file. */
val ReportState.AttachmentData.icon: Uri get() = absoluteUri

/** Where a media tile (DurationItemContent) reads its duration: the attachment's own file. */
val ReportState.AttachmentData.uri: Uri get() = absoluteUri

/** The media tiles' keys (LazyRowBuilder2): each attachment's id. */
object AttachmentKeyFunction : (ReportState.AttachmentData) -> Any {
    override fun invoke(attachment: ReportState.AttachmentData): Any = attachment.id
}

/** A media tile's mark in its circle: the overlay icon, in the circle's content colour. */
@Composable
fun AttachmentIcon() = ComposableSingletons2.iconTint()
