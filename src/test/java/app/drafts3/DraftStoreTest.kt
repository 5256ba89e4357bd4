/*
 * Checks a draft's round trip through DraftStore: one store creates a draft and saves two inputs,
 * fresh stores list it, and another store deletes it. Each step builds a new DraftStore over the
 * same context, paths, clock and acquisitionJson, so what the assertions see has to come from what
 * was persisted rather than from one instance's memory. The saves land asynchronously, so the
 * listing is polled until both inputs appear or ten seconds pass.
 */
package app.drafts3

import app.storage2.ContextPathResolver
import acquisition.acquisitionJson
import androidx.test.core.app.ApplicationProvider
import app.acquisition.text.TextAcquisitionData
import app.acquisition.ui.ElectronicSignatureAcquisitionData
import app.form2.NestedDataEntry
import app.form2.NestedFormAcquisitionData
import fenlelia.NoOpFlowHandler
import keystore.AndroidKeyStoreStandIn
import java.time.ZonedDateTime
import ntp.NTPDateTime
import ntp.TimeSource2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Drafts of a flow in the encrypted store: created, an input saved, listed, discarded. */
@RunWith(RobolectricTestRunner::class)
class DraftStoreTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val paths = ContextPathResolver(context)
    /**
     * Gives the current local time for every timestamp the store and the nested entry record, with
     * null as the second argument.
     */
    private val clock = object : TimeSource2 {
        override fun now() = NTPDateTime(ZonedDateTime.now(), null)
    }
    /**
     * Runs in the initializer so it is in place before any DraftStore below touches the encrypted
     * preferences.
     */
    init {
        AndroidKeyStoreStandIn.install()
    }

    /**
     * Builds a fresh store on each call, so a listing reflects persisted data only.
     */
    private fun store() = DraftStore(context, clock, paths, acquisitionJson, NoOpFlowHandler())

    @Test
    fun draftIsSavedListedAndDiscarded() {
        val signature = ElectronicSignatureAcquisitionData.OtpSignature("+39 333", "4821", "Anna", "Rossi")
        val draft = store().createDraft("tl-home-damage")
        draft.saveFormInput("ts:settings", "sig-1", signature)
        // A nested form's entries are stored too (its type was missing from acquisitionJson).
        val rooms = NestedFormAcquisitionData(listOf(NestedDataEntry(mapOf("name" to TextAcquisitionData("Kitchen")), emptyMap(), clock.now())))
        draft.saveFormInput("rooms", "room", rooms)
        // A new store reads the draft back from the encrypted preferences, once both saves have landed.
        var listed = store().getDraftsInGroup("tl-home-damage").single()
        val deadline = System.currentTimeMillis() + 10_000
        // The map is keyed by form id, so its size reaches two once both saves are visible; after
        // ten seconds the loop gives up and the assertions report whatever was read.
        while (listed.draftFlow.value.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            // Runs the main looper's queued work, which Robolectric holds until asked, so any save
            // work posted there can complete.
            ShadowLooper.idleMainLooper()
            listed = store().getDraftsInGroup("tl-home-damage").single()
        }
        assertEquals(draft.id, listed.id)
        // Equality of the whole map means the OTP signature and the nested entry, with its
        // timestamp, both decode back to equal values.
        assertEquals(mapOf("ts:settings" to mapOf("sig-1" to signature), "rooms" to mapOf("room" to rooms)), listed.draftFlow.value)
        // Deleting by id alone must leave the group empty for a newly built store.
        store().deleteDraft(draft.id)
        assertEquals(emptyList<Any>(), store().getDraftsInGroup("tl-home-damage"))
    }
}
