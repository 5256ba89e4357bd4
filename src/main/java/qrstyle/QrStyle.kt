package qrstyle

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/** How a QR code is drawn: its error correction level and the quiet zone around it, in modules. */
class QrStyle(val errorCorrection: ErrorCorrectionLevel = ErrorCorrectionLevel.M, val margin: Int = 1)
