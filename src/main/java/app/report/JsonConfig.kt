package app.report

internal object JsonConfig : (ki.e_2) -> Unit {
    override fun invoke(json: ki.e_2) {
        // Only c is set; every other setting is left unchanged.
        json.c = true
    }
}
