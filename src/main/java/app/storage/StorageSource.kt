/*
 * Abstraction returning a StorageInfo snapshot; FileStorageSource reads it from app storage.
 */
package app.storage

interface StorageSource {
    fun getStorageInfo(): StorageInfo
}
