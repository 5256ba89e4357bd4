/*
 * Holds one acquisition: its id, a type label and its attachments.
 */
package app.files2

data class Acquisition(val id: Long,
                       val acquisitionType: String,
                       val attachments: ArrayList<Attachment>)
