/*
 * Drives one audio field from WaveformViewModel's shared recording state. Tapping record starts
 * the foreground recorder service, asking for the microphone permission first if needed. A
 * LaunchedEffect on the state waits for this field's recording to end, moves the finished clip
 * into the draft's directory and reports it through onDataChange. The UI then picks one branch in
 * order: the preview and delete button once the field has audio, the stop button while this field
 * is recording, or otherwise the record button with an optional error line.
 */
package audio

import android.Manifest
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import acquisition.RelativePathGeneratorLocal
import acquisition.getLocalPathsResolver
import app.R
import app.audio.recorder.AudioAcquisitionData
import app.audio.recorder.AudioFilePreview
import app.audio.recorder.DeleteRecordingAction
import app.audio.recorder.IconLabelContent
import app.audio.recorder.StopRecordingAction
import app.audio.recorder.WaveformLoadContinuation
import app.audio.recorder.WaveformViewModel
import app.files2.FileData
import app.flows.item.FormItem
import app.recording.RecordingState
import app.storage2.resolvePath
import app.ui.components2.PrimaryButton
import app.ui.components2.SecondaryButton
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.zendaren.feature.acquisition.audio.service.AudioRecorderService
import fenlelia.rememberFlowViewModel
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlinx.coroutines.launch

/**
 * The audio field (FormItem.LinkItem is the template's audio input): records one clip with the
 * microphone through the foreground AudioRecorderService, moves the finished clip (hashed and
 * NTP-timed by the Recorder) into the draft's files as the field's answer, plays it back over its
 * waveform, and deletes it.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun AudioAcquisitionContent(
    form: FormItem.LinkItem,
    data: AudioAcquisitionData,
    onDataChange: (AudioAcquisitionData) -> Unit
) {
    val context = LocalContext.current
    val viewModel = hiltViewModel<WaveformViewModel>()
    val state by viewModel.uiState.collectAsState()
    // Maps a FileData to its absolute path; used both as the move target and for the preview file.
    val pathResolver = getLocalPathsResolver()
    val directory = RelativePathGeneratorLocal.local.current
    val tracker = rememberFlowViewModel()
    // The Recorder is shared by every audio field: only the field that started a recording takes its clip.
    val isRecording = remember { mutableStateOf(false) }
    // Sets the flag before starting the service, so the effect below treats the next finished
    // state as this field's clip.
    val start = {
        isRecording.value = true
        ContextCompat.startForegroundService(context, Intent(context, AudioRecorderService::class.java)
            .setAction("com.zendaren.android.ACTION_START_AUDIO_RECORDING"))
    }
    // A grant from the permission dialog starts recording straight away; a denial does nothing.
    val permission = rememberPermissionState(Manifest.permission.RECORD_AUDIO) { granted -> if (granted) start() }

    // Keyed on the state, so this runs once for every state the recorder reports.
    LaunchedEffect(state) {
        // Skips states while another field's recording is running, and skips Idle and Recording,
        // which are not an end of recording.
        if (!isRecording.value || state == RecordingState.Idle || state == RecordingState.Recording) return@LaunchedEffect
        // Cleared for every ending state, including Error, so a failed recording no longer counts
        // as this field's.
        isRecording.value = false
        val finished = (state as? RecordingState.Finished)?.audioRecordingFile ?: return@LaunchedEffect
        val tempFile = finished.fileUri.toFile()
        // The stored path is relative: the draft directory joined with the temporary file's name,
        // under the Files root, with the recorder's hash kept as text.
        val audio = FileData(directory.resolveFile(tempFile.name).toString(), FileData.RootDirectory.Files,
            finished.hashCode.toString(), finished.acquisitionTime)
        val target = pathResolver.resolvePath(audio)
        // The draft's directory may not exist yet; this does nothing if it already does.
        Files.createDirectories(target.parent)
        // A file already at the target with the same name is overwritten.
        Files.move(tempFile.toPath(), target, StandardCopyOption.REPLACE_EXISTING)
        // The new answer replaces any previous data; the second argument is always an empty list
        // here.
        onDataChange(AudioAcquisitionData(audio, emptyList()))
    }

    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(form.title, style = MaterialTheme.typography.titleMedium)
        form.description?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        val audio = data.audio
        // An existing answer takes priority over any recording state.
        if (audio != null) {
            val file = pathResolver.resolvePath(audio).toFile()
            val colors = MaterialTheme.colorScheme.primary to MaterialTheme.colorScheme.secondary
            // Keyed on the answer: each new clip cancels the previous waveform load before
            // starting its own, so only one load runs at a time on this view model.
            LaunchedEffect(audio) {
                viewModel.audioFile = file
                viewModel.colors = colors
                viewModel.loadJob?.cancel()
                viewModel.loadJob = viewModel.viewModelScope.launch { WaveformLoadContinuation(viewModel).run() }
            }
            val bitmap by viewModel.waveBitmap.collectAsState()
            // Takes the room the delete button leaves: the preview fills what it is given.
            AudioFilePreview(Modifier.fillMaxWidth().weight(1f, fill = false), android.net.Uri.fromFile(file), bitmap)
            SecondaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.delete),
                onClick = DeleteRecordingAction(isRecording, data, tracker, pathResolver, onDataChange) {})
            // Ends the column here, so the record and stop controls are not shown under the
            // preview.
            return@Column
        }
        if (isRecording.value) {
            PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.fea_stop), onClick = StopRecordingAction(context))
            return@Column
        }
        // The error line appears only while no recording is running and the field has no answer,
        // above the record button.
        if (state is RecordingState.Error) {
            Text(stringResource(R.string.audio_recording_failed), color = MaterialTheme.colorScheme.error)
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            IconLabelContent()
            PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.fea_record)) {
                // Without the permission, recording starts from the permission callback once it is
                // granted.
                if (permission.status.isGranted) start() else permission.launchPermissionRequest()
            }
        }
    }
}
