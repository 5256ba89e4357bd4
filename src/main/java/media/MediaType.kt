package media

/** The acquisition kinds of a report, by the "@type" a report JSON gives each acquisition. */
enum class MediaType(val value: String) {
    Image("ImageAcquisition"),
    Video("VideoAcquisition"),
    Audio("AudioAcquisition"),
    File("FileAcquisition"),
    ScreenRecording("ScreenRecordingAcquisition"),
    ElectronicVideoSignature("ElectronicSignatureAcquisition"),
    Location("LocationAcquisition"),
    Environment("EnvironmentAcquisition"),
    Form("FormAcquisition"),
    Nested("NestedAcquisition");

    companion object {
        fun fromValue(value: String?): MediaType? = entries.firstOrNull { it.value == value }
    }
}
