/*
 * Exposes the QR code icon body as a shared top-level value.
 */
package app.backup

val qrCodeIcon: Y0.a_2 = Y0.a_2(-1710171527, false, QrCodeIconContent)
