package app.promo

object BarcodeValueMapper : (ca.a_2) -> String? {

    /**
     * Prefers a()?.a and falls back to c(); null drops the barcode.
     */
    override fun invoke(barcode: ca.a_2): String? =
        barcode.a.a()?.a ?: barcode.a.c()
}
