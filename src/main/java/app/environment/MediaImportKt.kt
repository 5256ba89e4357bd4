/*
 * Assembles an acquisition report as JSON through suspend, builder-style extension functions. Most
 * helpers create a fresh child object, let a caller lambda configure it, then attach it to the
 * receiver with collectAcquisition, addAcquisition, addLog, addGroup or a property assignment;
 * others pass the NtpSync the receiver already holds. Since attaching happens after the lambda
 * returns, a lambda that throws leaves nothing attached. collectPagesFlow is the root: groups go
 * into the report, acquisitions into groups, and nested acquisitions can hold further groups.
 * importByMimeTypeAll picks the file part type from the file's MIME type.
 */
package app.environment

import android.content.Context
import android.net.Uri
import app.flows.item.AiAnalysis
import app.lifecycle2.DetailsProvider
import content.ContentUtils
import java.nio.file.Path
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Creates a new NtpSync, lets block configure it, and stores it in ntpSource only afterwards, so
 * if block throws, ntpSource keeps its previous value.
 */
public suspend fun TelemetryEvent.attachBuilder(block: suspend (NtpSync) -> Unit) {
    val dateTimeSource: NtpSync = NtpSync()
    block(dateTimeSource)
    ntpSource = dateTimeSource
}

/**
 * Hands block the timeSource the FormAcquisition already holds instead of making a new one, so
 * block changes that instance in place.
 */
public suspend fun FormAcquisition.applyOwnerAction(block: suspend (NtpSync) -> Unit) {
    block(timeSource)
}

public suspend fun ImageAcquisition.runScopedAction(collector: suspend (NtpSync) -> Unit) {
    collector(timeSource)
}

/**
 * Unlike attachBuilder, timeSource is set before collector runs, so the new NtpSync is already on
 * the receiver during the lambda and stays assigned even if the lambda throws.
 */
public suspend fun ImageContext.runScopedBlock(collector: suspend (NtpSync) -> Unit) {
    val dateTimeSource: NtpSync = NtpSync()
    timeSource = dateTimeSource
    collector(dateTimeSource)
}

public suspend fun LocationBuilder.applyContentAction(block: suspend (NtpSync) -> Unit) {
    block(this.timeSource2)
}

public suspend fun NestedAcquisition.applyGroupAction(block: suspend (NtpSync) -> Unit) {
    block(this.ntpSync)
}

/**
 * block has NtpSync as its receiver, so callers write its body as if inside NtpSync; here
 * timeSource is passed as that receiver.
 */
public suspend fun ScreenRecordingAcquisition.applyPartAction(block: suspend NtpSync.() -> Unit) {
    block(this.timeSource)
}

public suspend fun VideoAcquisitionBuilder.applyMediaAction(block: suspend (NtpSync) -> Unit) {
    block(this.timeSource)
}

/**
 * ntpSource is assigned before collector runs, the same order as runScopedBlock.
 */
public suspend fun FileAcquisitionConfig.runMediaBlock(collector: suspend (NtpSync) -> Unit) {
    val dateTimeSource: NtpSync = NtpSync()
    ntpSource = dateTimeSource
    collector(dateTimeSource)
}

/**
 * Creates an AcquisitionReport bound to this DetailsProvider, lets writer fill it, and returns
 * buildReport() only after writer finishes, so the JsonObject reflects everything writer added.
 */
public suspend fun DetailsProvider.collectPagesFlow(writer: suspend (AcquisitionReport) -> Unit): JsonObject {
    val builder: AcquisitionReport = AcquisitionReport(environmentProvider = this)
    writer(builder)
    return builder.buildReport()
}

/**
 * Same create, configure, collect order as the other AcquisitionsGroup helpers, here for a
 * ScreenRecordingAcquisition.
 */
public suspend fun AcquisitionsGroup.emitItem(acquisitionFlow: suspend (ScreenRecordingAcquisition) -> Unit) {
    val builder: ScreenRecordingAcquisition = ScreenRecordingAcquisition()
    acquisitionFlow(builder)
    collectAcquisition(acquisition = builder)
}

public suspend fun SignatoryBuilder.buildPersonRecord(collector: suspend (SignatoryBuilder.TextPair) -> Unit) {
    val person: SignatoryBuilder.TextPair = SignatoryBuilder.TextPair()
    collector(person)
    // A key is written only when its value is non-null; for example name "X" with text null gives
    // {"@type":"Person","givenName":"X"} with no familyName key.
    val builder = buildJsonObject {
    put("@type", "Person")
    val name: String? = person.name
    if (name != null) {
        put("givenName", name)
    }
    val text: String? = person.text
    if (text != null) {
        put("familyName", text)
    }
    }
    // signatory is replaced whole, so calling buildPersonRecord twice keeps only the second
    // person.
    signatory = builder
}

public suspend fun AcquisitionReport.applyBuilderResult(keyValue: suspend (KeyValueHolder) -> Unit) {
    val builder: KeyValueHolder = KeyValueHolder()
    keyValue(builder)
    // environment is overwritten, not merged, on each call.
    environment = builder
}

public suspend fun SignatoryBuilder.importMediaFile(
    ctx: Context,
    baseDir: Path,
    file: Path,
    name: String,
    block: suspend (FileAcquisitionConfig) -> Unit
) {
    // The config is built from context, base directory, file and name; block may adjust it before
    // loadVideo reads it.
    val config: FileAcquisitionConfig = FileAcquisitionConfig(ctx, baseDir, file, name)
    block(config)
    loadVideo(config)
}

public suspend fun ScreenRecordingAcquisition.importMediaFileWith(
    ctx: Context,
    baseDir: Path,
    file: Path,
    name: String,
    configure: suspend (FileAcquisitionConfig) -> Unit
) {
    val fileAcquisitionConfig: FileAcquisitionConfig = FileAcquisitionConfig(ctx, baseDir, file, name)
    configure(fileAcquisitionConfig)
    val config: FileAcquisitionConfig = fileAcquisitionConfig
    loadVideo(config)
}

public suspend fun VideoAcquisitionBuilder.importMediaFileAlt(
    ctx: Context,
    baseDir: Path,
    file: Path,
    name: String,
    configure: suspend (FileAcquisitionConfig) -> Unit
) {
    val fileAcquisitionConfig: FileAcquisitionConfig = FileAcquisitionConfig(ctx, baseDir, file, name)
    configure(fileAcquisitionConfig)
    val config: FileAcquisitionConfig = fileAcquisitionConfig
    // Passes the config to acquireVideoFrame rather than to loadVideo as the two helpers above do.
    acquireVideoFrame(config)
}

public suspend fun AcquisitionsGroup.runNestedScope(
    acquisitionBuilder: suspend (VideoAcquisitionBuilder) -> Unit
) {
    val builder: VideoAcquisitionBuilder = VideoAcquisitionBuilder()
    acquisitionBuilder(builder)
    collectAcquisition(acquisition = builder)
}

public suspend fun AudioAcquisition.importByMimeType(
    ctx: Context,
    baseDir: Path,
    file: Path,
    name: String,
    configure: suspend (AudioFileSource) -> Unit
) {
    val source: AudioFileSource = AudioFileSource(ctx, baseDir, file, name)
    configure(source)
    val audioObject: AudioFileSource = source
    // The configured AudioFileSource is added with addAudioObject once configure returns.
    addAudioObject(source = audioObject)
}

public suspend fun AcquisitionsGroup.applyEntryAction(acquisitionBuilder: suspend (AudioAcquisition) -> Unit) {
    val builder: AudioAcquisition = AudioAcquisition()
    acquisitionBuilder(builder)
    collectAcquisition(acquisition = builder)
}

public suspend fun AcquisitionsGroup.applyTypedAction(
    jsonLdType: String,
    acquisitionBuilder: suspend (SignatoryBuilder) -> Unit
) {
    // jsonLdType goes straight to the SignatoryBuilder constructor; no check is made on its value
    // here.
    val builder: SignatoryBuilder = SignatoryBuilder(jsonLdType)
    acquisitionBuilder(builder)
    collectAcquisition(acquisition = builder)
}

/**
 * Only the lambda for the chosen branch runs; the other three are never called, and jsonLdType is
 * used only in the image branch.
 */
public suspend fun FileAcquisitionBuilder.importByMimeTypeAll(
    ctx: Context,
    baseDir: Path,
    file: Path,
    name: String,
    jsonLdType: AiAnalysis?,
    imageConfig: suspend (ImageContext) -> Unit,
    videoConfig: suspend (FileAcquisitionConfig) -> Unit,
    audioConfig: suspend (AudioFileSource) -> Unit,
    fileConfig: suspend (FileObjectConfig) -> Unit
) {
    // Uri.fromFile turns the path into a file Uri for the content resolver lookup; the result may
    // be null.
    val mimeType: String? = ContentUtils.getMimeType(ctx.contentResolver, Uri.fromFile(file.toFile()))
    // Top-level media type, e.g. "image" for "image/jpeg"
    val mediaType: String? = mimeType?.substringBefore("/")
    // For "video/mp4", mediaType is "video" and a FileAcquisitionConfig becomes a file acquisition
    // part. A null mime type leaves mediaType null, and "application/pdf" gives "application";
    // neither matches, so both reach the final else.
    if (mediaType == "video") {
        val config: FileAcquisitionConfig = FileAcquisitionConfig(ctx, baseDir, file, name)
        videoConfig(config)
        val configure: FileAcquisitionConfig = config
        addFileAcquisitionPart(configure)
    } else if (mediaType == "image") {
        val config: ImageContext = ImageContext(ctx, baseDir, file, name, jsonLdType)
        imageConfig(config)
        val configure: ImageContext = config
        addImagePart(configure)
    } else if (mediaType == "audio") {
        val config: AudioFileSource = AudioFileSource(ctx, baseDir, file, name)
        audioConfig(config)
        val configure: AudioFileSource = config
        addAudioPart(configure)
    } else {
        val config: FileObjectConfig = FileObjectConfig(ctx, baseDir, file, name)
        fileConfig(config)
        val configure: FileObjectConfig = config
        addFileObjectPart(configure)
    }
}

public suspend fun AcquisitionsGroup.runAction(collector: suspend (FileAcquisitionBuilder) -> Unit) {
    val builder: FileAcquisitionBuilder = FileAcquisitionBuilder()
    collector(builder)
    collectAcquisition(acquisition = builder)
}

public suspend fun AcquisitionsGroup.applyFileAction(formAcquisitionBuilder: suspend (FormAcquisition) -> Unit) {
    val builder: FormAcquisition = FormAcquisition()
    formAcquisitionBuilder(builder)
    collectAcquisition(acquisition = builder)
}

public suspend fun AudioAcquisition.applyBuilderB(builder: suspend (PropertyValueBuilder) -> Unit) {
    val formBuilder: PropertyValueBuilder = PropertyValueBuilder()
    builder(formBuilder)
    // formData is replaced by the new PropertyValueBuilder on each call.
    formData = formBuilder
}

/**
 * block runs with PropertyValueBuilder as receiver; the result is stored in formDataSource only
 * after block returns.
 */
public suspend fun FileAcquisitionBuilder.applyScopedAction(block: suspend PropertyValueBuilder.() -> Unit) {
    val dataSource: PropertyValueBuilder = PropertyValueBuilder()
    block(dataSource)
    formDataSource = dataSource
}

/**
 * Unlike the sibling helpers that assign a single field, this appends through addPropertyValue, so
 * repeated calls add several property values.
 */
public suspend fun FormAcquisition.applyRecordAction(builder: suspend PropertyValueBuilder.() -> Unit) {
    val propertyValue: PropertyValueBuilder = PropertyValueBuilder()
    builder(propertyValue)
    addPropertyValue(propertyValue = propertyValue)
}

public suspend fun ImageAcquisition.runMediaScope(block: suspend (PropertyValueBuilder) -> Unit) {
    val formData: PropertyValueBuilder = PropertyValueBuilder()
    block(formData)
    // this.formData is needed because the local formData shadows the property.
    this.formData = formData
}

public suspend fun NestedAcquisition.runQueryAction(acquisitionFlow: suspend (PropertyValueBuilder) -> Unit) {
    val formData: PropertyValueBuilder = PropertyValueBuilder()
    acquisitionFlow(formData)
    this.formData = formData
}

public suspend fun ScreenRecordingAcquisition.runFieldAction(acquisitionFlow: suspend PropertyValueBuilder.() -> Unit) {
    val formData: PropertyValueBuilder = PropertyValueBuilder()
    acquisitionFlow(formData)
    this.formData = formData
}

public suspend fun VideoAcquisitionBuilder.runPropertyAction(acquisitionFlow: suspend (PropertyValueBuilder) -> Unit) {
    val dataSource: PropertyValueBuilder = PropertyValueBuilder()
    acquisitionFlow(dataSource)
    // formSource is overwritten with the new builder after acquisitionFlow returns.
    formSource = dataSource
}

/**
 * Lets groups nest: a NestedAcquisition holds AcquisitionsGroups, which can in turn hold
 * NestedAcquisitions through runDocumentAction.
 */
public suspend fun NestedAcquisition.applyIdAction(block: suspend (AcquisitionsGroup) -> Unit) {
    val id: AcquisitionsGroup = AcquisitionsGroup()
    block(id)
    addGroup(id)
}

/**
 * Top-level groups go into the report here; acquisitions then go into those groups.
 */
public suspend fun AcquisitionReport.runSubjectAction(acquisitionFlow: suspend (AcquisitionsGroup) -> Unit) {
    val builder: AcquisitionsGroup = AcquisitionsGroup()
    acquisitionFlow(builder)
    addAcquisition(acquisition = builder)
}

public suspend fun ImageAcquisition.importMediaWithFallback(
    ctx: Context,
    baseDir: Path,
    file: Path,
    name: String,
    jsonLdType: AiAnalysis?,
    configure: suspend (ImageContext) -> Unit
) {
    val context: ImageContext = ImageContext(ctx, baseDir, file, name, jsonLdType)
    configure(context)
    // The configured ImageContext is wrapped in an ImageObjectBuilder before being added, so
    // configure must finish all changes before this line.
    addImage(ImageObjectBuilder(context))
}

public suspend fun AcquisitionsGroup.runCollectionAction(block: suspend (ImageAcquisition) -> Unit) {
    val builder: ImageAcquisition = ImageAcquisition()
    block(builder)
    collectAcquisition(acquisition = builder)
}

public suspend fun LocationBuilder.applyCompositeAction(block: suspend (ContentHolder) -> Unit) {
    // Gives block the receiver's existing locationCache rather than a new ContentHolder.
    block(this.locationCache)
}

public suspend fun AcquisitionsGroup.applyEntityAction(acquisitionFlow: suspend (LocationBuilder) -> Unit) {
    val builder: LocationBuilder = LocationBuilder()
    acquisitionFlow(builder)
    collectAcquisition(acquisition = builder)
}

public suspend fun AcquisitionReport.runFileBuilder(builder: suspend (TelemetryEvent) -> Unit) {
    val logBuilder: TelemetryEvent = TelemetryEvent()
    builder(logBuilder)
    // Each call appends one TelemetryEvent to the report's logs.
    addLog(log = logBuilder)
}

public suspend fun AcquisitionsGroup.runDocumentAction(acquisitionFlow: suspend (NestedAcquisition) -> Unit) {
    val builder: NestedAcquisition = NestedAcquisition()
    acquisitionFlow(builder)
    collectAcquisition(acquisition = builder)
}

public suspend fun AudioAcquisition.applyLinkAction(block: suspend (NtpSync) -> Unit) {
    block(this.ntpSync)
}

/**
 * ntpSync is assigned before block runs, so it stays set even if block throws.
 */
public suspend fun AudioFileSource.runSignatoryScope(block: suspend (NtpSync) -> Unit) {
    val ds: NtpSync = NtpSync()
    ntpSync = ds
    block(ds)
}

public suspend fun SignatoryBuilder.applyNameAction(block: suspend (NtpSync) -> Unit) {
    block(this.timeSource3)
}

public suspend fun FileAcquisitionBuilder.applyOwnerScope(block: suspend NtpSync.() -> Unit) {
    // block runs with the existing ntpDateTimeSource as its receiver; no new NtpSync is created.
    block(this.ntpDateTimeSource)
}

public suspend fun FileObjectConfig.runRecordAction(builder: suspend (NtpSync) -> Unit) {
    val ntpSync: NtpSync = NtpSync()
    // ntpSource is set before builder runs, the same order as runMediaBlock on
    // FileAcquisitionConfig.
    ntpSource = ntpSync
    builder(ntpSync)
}
