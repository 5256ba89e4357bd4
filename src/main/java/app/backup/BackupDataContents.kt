/*
 * Shares the import and export progress row bodies as top-level values.
 */
package app.backup

val importContent: Y0.a_2 = Y0.a_2(-1634191991, false, ImportBackupContent)

val exportContent: Y0.a_2 = Y0.a_2(-1642332878, false, ExportBackupContent)
