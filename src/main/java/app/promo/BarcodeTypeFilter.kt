package app.promo

// Passes only barcodes whose value type is 8 or 7.
object BarcodeTypeFilter : (ca.a_2) -> Boolean {

    /**
     * Any other type value drops the barcode before its text is read.
     */
    override fun invoke(barcode: ca.a_2): Boolean =
        barcode.a.d() == 8
            || barcode.a.d() == 7
}
