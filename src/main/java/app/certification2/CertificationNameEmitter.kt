/*
 * Sends its fixed certification name into the view model's shared name stream.
 */
package app.certification2

class CertificationNameEmitter(
    private val viewModel: CertificationNameViewModel,
    private val certificationName: String,
) {
    suspend fun emit() {
        viewModel.nameEvents.emit(certificationName)
    }
}
