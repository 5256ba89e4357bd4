/*
 * Works out which kinds of certificate a flow yields and what each one costs, for the screen. The
 * screen fills enabledTypes after loading the flow through cyneVelDataSource. iconPairs then joins
 * those kinds with the latest successful price list from the client provider and pairs each price
 * with a Material icon. The join watches a snapshot of the list, so adding or removing a kind
 * re-emits the pairs without any further call.
 */
package app.certification

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Draw
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.ScreenshotMonitor
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.client.ClientProvider
import app.net.result.getOrNull
import app.video.source.VideoSource
import certification.model.CertificationPriceModel
import certification.model.CertificationType
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

/**
 * What a certificate of one flow contains and costs: the screen loads the flow through
 * [cyneVelDataSource] and adds the kinds of certificate its inputs produce to [enabledTypes].
 */
class CyneVelViewModel(
    val cyneVelDataSource: VideoSource,
    priceDataSource: ClientProvider,
) : ViewModel() {
    /**
     * A Compose state list, so snapshotFlow sees each change, and a kind added twice counts once
     * because it is read as a set. For example, with Photo and Audio enabled and prices listed as
     * Video, Photo, Audio, iconPairs holds Photo with the camera icon and then Audio with the mic.
     * It stays empty until a first successful price list arrives, and failed results are skipped.
     */
    val enabledTypes = mutableStateListOf<CertificationType>()

    /** The price of each enabled kind, with its icon, in the backend's order. */
    val iconPairs: StateFlow<List<Pair<CertificationPriceModel, ImageVector>>> = combine(
        priceDataSource.getClient().mapNotNull { it.getOrNull() },
        snapshotFlow { enabledTypes.toSet() },
    ) { prices, types ->
        prices.prices.filter { it.type in types }.map { it to icon(it.type) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The when is an expression with no else, covering every CertificationType, so a new kind will
     * not compile until it gets a branch here.
     */
    private fun icon(type: CertificationType) = when (type) {
        CertificationType.ScreenDisplayCode -> Icons.Filled.ScreenshotMonitor
        CertificationType.Video -> Icons.Filled.Videocam
        CertificationType.Photo -> Icons.Filled.PhotoCamera
        CertificationType.Audio -> Icons.Filled.Mic
        CertificationType.Location -> Icons.Filled.LocationOn
        CertificationType.File -> Icons.Filled.InsertDriveFile
        CertificationType.Fea -> Icons.Filled.Draw
    }
}
