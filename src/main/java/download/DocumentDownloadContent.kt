package download

import androidx.compose.runtime.Composable
import app.flows.item.FormItem
import app.progress.MediaSection
import app.progress.VideoAcquisitionData
import ntp.NTPDateTime

/** The video field (FormItem.DateItem is the template's video input), as the form calls it: the first commit's MediaSection. */
@Composable
fun DocumentDownloadContent(
    form: FormItem.DateItem,
    data: VideoAcquisitionData,
    onDataChange: (VideoAcquisitionData) -> Unit,
    ntpNow: () -> NTPDateTime
) = MediaSection(form, data, onDataChange, ntpNow)
