/*
 * Describes why report certification failed: signature errors with their codes and failed entries,
 * or any other error.
 */
package app.report

sealed interface CertificationFailure {
    data class SignaturesError(
        val errorCodes: List<Int>,
        val failedOtps: List<String>,
        val throwable: Throwable,
    ) : CertificationFailure

    data class Unknown(
        val throwable: Throwable,
    ) : CertificationFailure
}
