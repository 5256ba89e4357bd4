package acquisition

import app.acquisition.ui.ElectronicSignatureAcquisitionData
import app.acquisition.ui.LocationAcquisitionData
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * A value acquired for one form input of a draft (text, choice, files, location, signature ...).
 * Drafts keep them by group and input id and store them as JSON, each under its SerialName.
 */
interface AcquisitionData

/** The Json that drafts are stored with: each acquired value under its SerialName. */
val acquisitionJson = Json {
    serializersModule = SerializersModule {
        polymorphic(AcquisitionData::class) {
            subclass(ElectronicSignatureAcquisitionData.OtpSignature::class)
            subclass(ElectronicSignatureAcquisitionData.VideoSignature::class)
            subclass(LocationAcquisitionData::class)
        }
    }
}
