/*
 * Possible sync states: three values, none of which carry data.
 */
package sync.status

enum class SyncState {
    Synced,
    Paused,
    Syncing
}
