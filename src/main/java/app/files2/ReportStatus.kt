/*
 * A report is in one of three states, carried by Certification as its status.
 */
package app.files2

enum class ReportStatus {
    Pending,
    Completed,
    Error;

    companion object
}
