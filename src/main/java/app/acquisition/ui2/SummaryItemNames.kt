package app.acquisition.ui2

import androidx.compose.runtime.Composable
import app.files2.FileData
import app.storage2.PathResolver
import java.nio.file.Path

// The names that the summary's rows (ItemPreview, FileItemRow, FileSizeRow) call and no file defined.

/** A file's key in the rows: its path. */
internal val FileData.id get() = relativeFilePath

/** A file's card (app.files3.FilePreview) labelled with its size. */
@Composable
internal fun FilePreview(path: Path, newSize: String) = app.files3.FilePreview(path, newSize)

/** The whole field: its title and what was acquired (FieldHeader). */
@Composable
internal fun FieldItem(item: AcquisitionSummaryItemState, onAction: PathResolver) = FieldHeader(item, onAction)
