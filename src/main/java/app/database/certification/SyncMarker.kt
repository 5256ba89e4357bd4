/*
 * Declares an empty marker interface with no members to implement.
 */
package app.database.certification

interface SyncMarker
