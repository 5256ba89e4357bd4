/*
 * Declares the marker type for values acquired for form inputs and the Json instance that reads
 * and writes them through that type. The serializers module lists each concrete kind under the
 * interface, so a stored value carries its SerialName as the class discriminator and decodes back
 * to the same class.
 */
package acquisition

import app.acquisition.ui.ElectronicSignatureAcquisitionData
import app.address.acquisition.AddressAcquisitionData
import app.aianalysis.ImageAiAnalysisAcquisitionData
import app.files3.FileAcquisitionData
import app.formscreen.ImageAcquisitionData
import app.acquisition.ui.LocationAcquisitionData
import app.acquisition.text.TextAcquisitionData
import app.form.DocumentDownloadAcquisitionData
import app.form2.NestedFormAcquisitionData
import app.progress.VideoAcquisitionData
import app.audio.recorder.AudioAcquisitionData
import app.screenrecord.ScreenRecordingAcquisitionData
import app.timepicker.TimeAcquisitionData
import app.ui.datetime.DateTimeAcquisitionData
import app.ui.singlechoice.SingleChoiceAcquisitionData
import conditional.ConditionalAcquisitionData
import conditions.ConditionsAcknowledgeAcquisitionData
import multichoice.MultiChoiceAcquisitionData
import ui.dateacquisition.DateAcquisitionData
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
    // Polymorphic lookup only knows these registered kinds: encoding or decoding a subtype missing
    // from this list fails with a SerializationException.
    serializersModule = SerializersModule {
        polymorphic(AcquisitionData::class) {
            // The two signature variants are registered one by one. Two kinds registered here with
            // the same SerialName make the module builder throw.
            subclass(ElectronicSignatureAcquisitionData.OtpSignature::class)
            subclass(ElectronicSignatureAcquisitionData.VideoSignature::class)
            subclass(LocationAcquisitionData::class)
            subclass(ConditionalAcquisitionData::class)
            subclass(ConditionsAcknowledgeAcquisitionData::class)
            subclass(DateAcquisitionData::class)
            subclass(DateTimeAcquisitionData::class)
            subclass(DocumentDownloadAcquisitionData::class)
            subclass(MultiChoiceAcquisitionData::class)
            subclass(SingleChoiceAcquisitionData::class)
            subclass(TextAcquisitionData::class)
            subclass(TimeAcquisitionData::class)
            subclass(AddressAcquisitionData::class)
            subclass(FileAcquisitionData::class)
            subclass(ImageAcquisitionData::class)
            subclass(ImageAiAnalysisAcquisitionData::class)
            subclass(NestedFormAcquisitionData::class)
            subclass(VideoAcquisitionData::class)
            subclass(AudioAcquisitionData::class)
            subclass(ScreenRecordingAcquisitionData::class)
        }
    }
}
