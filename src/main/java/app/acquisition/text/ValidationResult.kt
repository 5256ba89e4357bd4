/*
 * The result of one field check: success, or failure with a message to show.
 */
package app.acquisition.text

sealed interface ValidationResult {
    data object Success : ValidationResult
    data class Failure(val errorMessage: String) : ValidationResult
}
