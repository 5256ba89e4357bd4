package app.options

/** How a link is drawn as a QR code: its side in pixels. */
class Preferences(val size: Int = 480)
