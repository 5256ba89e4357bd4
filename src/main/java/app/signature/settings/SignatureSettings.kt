package app.signature.settings

/** The signature settings that the video signature screen names: the flow's video signature, under its screen's name. */
object SignatureSettings {
    typealias VideoSignature = app.flows.item.ObbeVioSignature.VideoSignature
}
