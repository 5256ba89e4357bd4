package app.drafts3

import android.content.Context
import androidx.core.content.edit
import app.draft.DraftRepository
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import fenlelia.FlowHandler
import java.nio.file.Paths
import java.util.UUID
import logging.Logger
import logging.info
import kotlinx.serialization.json.Json
import ntp.TimeSource2

/**
 * In-memory cache of [DraftRepository] instances backed by SharedPreferences.
 *
 * Note: Draft group associations are stored in SharedPreferences.
 */
class DraftStore(
    private val context: Context,
    private val ntpClock: TimeSource2,
    private val pathsResolver: PathResolver,
    private val json: Json,
    private val fenleLia: FlowHandler,
) {
    /**
     * All draft groups live in this one private "drafts" preferences file.
     */
    private val draftPrefs = context.getSharedPreferences("drafts", Context.MODE_PRIVATE)
    /**
     * Cache keyed by draft ID, filled lazily by getDraft and getDraftsInGroup.
     */
    private val drafts = mutableMapOf<String, DraftRepository>()

    /**
     * Creates a new draft in storage and a group.
     *
     * @param groupId The group to add this draft to
     * @return The newly created [DraftRepository]
     */
    fun createDraft(groupId: String): DraftRepository {
        // The plus call builds a new set, so the instance returned by preferences is never
        // modified in place.
        val groupDrafts = draftPrefs.getStringSet(groupId, emptySet())

        val id = UUID.randomUUID().toString()
        draftPrefs.edit {
            putStringSet(groupId, groupDrafts?.plus(id))
        }

        Logger.info("Created new draft: $id")
        // Also caches a repository for the new ID.
        return getDraft(id)
    }

    /**
     * Deletes a draft from all groups.
     *
     * @param draftId The draft ID to delete
     */
    fun deleteDraft(draftId: String) {
        // Every preference key is treated as a group, so the draft leaves each group holding it.
        val groups = draftPrefs.all.keys
        groups.forEach { group ->
            val set = draftPrefs.getStringSet(group, emptySet())
            // A null set counts as not containing the draft.
            if (set?.contains(draftId) == true) {
                draftPrefs.edit {
                    putStringSet(group, set.minus(draftId))
                }
            }
        }

        // Only drops the cached repository; nothing here deletes the draft's files.
        drafts.remove(draftId)
        Logger.info("Deleted draft: $draftId")
    }

    /**
     * Gets or creates a [DraftRepository] for the given draft ID.
     *
     * @param draftId The draft ID
     * @return The [DraftRepository] instance
     */
    fun getDraft(draftId: String): DraftRepository {
        return drafts[draftId] ?: run {
            // The schema resolver is rooted at a relative path equal to the draft ID.
            val schemaResolver = DirectoryResolver(Paths.get(draftId))
            val repository = DraftRepository(
                ntpClock = ntpClock,
                context = context,
                fenleLia = fenleLia,
                draftId = draftId,
                directoryResolver = schemaResolver,
                pathsResolver = pathsResolver,
                json = json,
            )
            // Cached so later calls for this ID return the same instance.
            drafts[draftId] = repository
            repository
        }
    }

    /**
     * Gets all [DraftRepository] instances in a group.
     *
     * @param groupId The group ID
     * @return List of [DraftRepository] instances in the group
     */
    fun getDraftsInGroup(groupId: String): List<DraftRepository> {
        // An unknown group yields an empty list and creates nothing.
        val draftIds = draftPrefs.getStringSet(groupId, emptySet()) ?: return emptyList()
        // Order follows the stored set's iteration order.
        return draftIds.map { id ->
            drafts[id] ?: run {
                val schemaResolver = DirectoryResolver(Paths.get(id))
                val repository = DraftRepository(
                    ntpClock = ntpClock,
                    context = context,
                    fenleLia = fenleLia,
                    draftId = id,
                    directoryResolver = schemaResolver,
                    pathsResolver = pathsResolver,
                    json = json,
                )
                drafts[id] = repository
                repository
            }
        }
    }
}
