/*
 * A stateless function object that turns an item into its reportId, the text ItemTextMapper
 * returns.
 */
package app.archive.ui

import app.archive.model.ArchiveCertificationItemUiModel

internal data object SelectedTextExtractor : (ArchiveCertificationItemUiModel) -> String {
    override fun invoke(it: ArchiveCertificationItemUiModel): String = it.reportId
}
