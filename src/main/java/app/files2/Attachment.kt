/*
 * Pairs an attachment id with the file data it holds.
 */
package app.files2

data class Attachment(val id: Long,
                      val fileData: FileData)
