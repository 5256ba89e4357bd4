/*
 * Lists the certification kinds; the semicolon is required before the companion body.
 */
package certification.model

enum class CertificationType {
    ScreenDisplayCode,
    Video,
    Photo,
    Audio,
    Location,
    File,
    Fea,
    ;

    companion object
}
