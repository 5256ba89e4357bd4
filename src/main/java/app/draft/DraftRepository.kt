/*
 * Keeps one draft's form answers, their acquisition timestamps and its title in encrypted
 * preferences, and exposes them as state flows. Saved title, timestamps and answers are read
 * synchronously on construction. saveFormInput and saveFormGroup update the in-memory flows at
 * once and queue JSON writes on the single-threaded IO scope. settingsFlow and locationFlow are
 * derived from the answers store and recomputed on the main dispatcher after each change.
 */
package app.draft

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.acquisition.ui.ElectronicSignatureAcquisitionData
import app.acquisition.ui.LocationAcquisitionData
import app.storage2.PathResolver
import app.schema.metadata.DirectoryResolver
import acquisition.AcquisitionData
import fenlelia.FlowAction
import fenlelia.FlowHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.Logger2
import logging.error
import ntp.NTPDateTime
import ntp.TimeSource2

class DraftRepository(
    private val ntpClock: TimeSource2,
    private val context: Context,
    val fenleLia: FlowHandler,
    private val draftId: String,
    val directoryResolver: DirectoryResolver,
    val pathsResolver: PathResolver,
    private val json: Json
) {

    /**
     * Created on first use of the preferences, with AES-256-GCM and a request for StrongBox
     * backing.
     */
    private val masterKey by lazy {
        MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .setRequestStrongBoxBacked(true)
            .build()
    }

    // Each draft keeps its data in its own encrypted preferences file.
    private val encryptedPreferences by lazy {
        // Key names use deterministic SIV encryption, so the same name maps to the same stored
        // entry; values use GCM.
        EncryptedSharedPreferences.create(
            context,
            "data-$draftId",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    fun getSharedPreferences(): SharedPreferences {
        return encryptedPreferences
    }

    private val mainScope = CoroutineScope(Dispatchers.Main)
    // One write at a time, in the order asked: each encodes the store as it is then, so the last one
    // applied holds every answer (in parallel, an older encoding could be applied last).
    val ioScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    val id get() = draftId

    /** The flow's access code (otp_auth), once the backend has accepted it for this draft. */
    val acquisitionTimestamps = MutableStateFlow<String?>(null)

    /**
     * Read synchronously, which creates the master key and the encrypted file on the constructing
     * thread if that has not happened yet.
     */
    val titleState = MutableStateFlow(getSharedPreferences().getString("title", null))
    val titleFlow = titleState.asStateFlow()

    private val acquisitionTimestampsState =
        MutableStateFlow<Map<String, NTPDateTime>?>(null)
    private val acquisitionTimestampsFlow = acquisitionTimestampsState.asStateFlow()

    /**
     * A missing entry and unreadable JSON both yield an empty map; a parse exception is logged
     * rather than rethrown, so a corrupt entry does not stop construction.
     */
    private val acquisitionTimeStamps: Map<String, NTPDateTime> = try {
        getSharedPreferences().getString("acquisitionTimeStamps", null)?.let { storedAcquisitionTimeStamps ->
            json.decodeFromString<Map<String, NTPDateTime>?>(
                storedAcquisitionTimeStamps
            )
        }
    } catch (exception: Exception) {
        Logger2.error(
            message = "Error while parsing saved acquisition timestamps",
            e = exception
        )
        null
    } ?: mapOf<String, NTPDateTime>()

    /**
     * Same fallback as the timestamps: saved answers by group id, then by input id, or an empty
     * map.
     */
    private val formData: Map<String, Map<String, AcquisitionData>> = try {
        getSharedPreferences().getString("formData", null)?.let { s ->
            json.decodeFromString<Map<String, Map<String, AcquisitionData>>?>(s)
        }
    } catch (exception: Exception) {
        Logger2.error(
            message = "Error while parsing saved store data",
            e = exception
        )
        null
    } ?: mapOf()

    /**
     * Timestamps by input id, seeded from the saved ones; saveFormInput adds to this map and
     * persists it whole.
     */
    val formDataState = MutableStateFlow(acquisitionTimeStamps)
    private val formDataFlow = formDataState.asStateFlow()

    /**
     * Each change assigns a new map, so collectors see an emission whenever the content differs.
     */
    val formDataStore = MutableStateFlow(formData)

    /** The draft's acquisitions by group and input id; empty until something is acquired. */
    val draftFlow = formDataStore.asStateFlow()

    /**
     * Must stay below formDataStore, because its current value supplies the initial state before
     * the eager collection on the main dispatcher has run.
     */
    val settingsFlow =
        SettingsFlow(formDataStore).stateIn(
            mainScope,
            SharingStarted.Eagerly,
            settingsSignatures(formDataStore.value)
        )

    /**
     * Holds the "ts:location" entry of the "ts:settings" group, or null when it is absent or not a
     * location.
     */
    val locationFlow =
        LocationFlow(formDataStore).stateIn(
            mainScope,
            SharingStarted.Eagerly,
            findLocation(formDataStore.value)
        )

    /**
     * The delete action for the video file or OTP challenge is dispatched first; then the entry is
     * dropped from "ts:settings" and the group is saved. An unknown signatureId still rewrites the
     * group unchanged.
     */
    fun removeSignature(signatureId: String, data: ElectronicSignatureAcquisitionData) {
        fenleLia.dispatchDefaultEvent(
            when (data) {
                is ElectronicSignatureAcquisitionData.VideoSignature -> FlowAction.DeleteFea(
                    data.electronicSignatureVideo.relativeFilePath
                )

                is ElectronicSignatureAcquisitionData.OtpSignature -> FlowAction.DeleteOtpFea(data.challengeCode)
            }
        )
        val map = formDataStore.value.getOrDefault("ts:settings", mapOf())
        val data = map.toMutableMap()
        data.remove(signatureId)
        saveFormGroup("ts:settings", data.toMap())
    }

    companion object {
        /**
         * Keeps only the electronic signatures of "ts:settings": {"sig1": video signature,
         * "ts:location": location} gives {"sig1": video signature}. An absent group gives an empty
         * map.
         */
        private fun settingsSignatures(it: Map<String, Map<String, AcquisitionData>>) =
            it.getOrDefault("ts:settings", mapOf()).filterValues {
                it is ElectronicSignatureAcquisitionData
            }.mapValues {
                it.value as ElectronicSignatureAcquisitionData
            }

        /**
         * Returns the "ts:location" entry only when its value is a LocationAcquisitionData, else
         * null; the one-entry map supplies the Map.Entry type that locationFlow carries.
         */
        private fun findLocation(it: Map<String, Map<String, AcquisitionData>>) =
            it.getOrDefault("ts:settings", mapOf())
                .filterKeys {
                    it == "ts:location"
                }.values.filterIsInstance<LocationAcquisitionData>().firstOrNull()
                ?.let {
                    mapOf("ts:location" to it)
                }?.entries?.first()
    }

    /**
     * Timestamps are keyed by input id alone, so the same id in two groups shares one entry. Group
     * "g" holding {"a": x} plus input "b" becomes {"a": x, "b": y}; saving "a" again replaces x.
     */
    fun saveFormInput(groupId: String, formInputId: String, data: AcquisitionData) {
        val map = formDataStore.value.getOrDefault(groupId, mapOf())
        val value = ntpClock.now()
        formDataState.value += formInputId to value
        ioScope.launch {
            getSharedPreferences()
                .edit()
                .putString(
                    "acquisitionTimeStamps",
                    json.encodeToString(formDataFlow.value)
                )
                .apply()
        }
        saveFormGroup(groupId, map + (formInputId to data))
    }

    /**
     * Replaces the named group wholesale, unlike saveFormInput, which merges one input; collectors
     * see the change before the disk write runs.
     */
    fun saveFormGroup(
        formTitle: String,
        data: Map<String, AcquisitionData>
    ) {
        formDataStore.value += formTitle to data
        ioScope.launch {
            getSharedPreferences()
                .edit()
                .putString(
                    "formData",
                    json.encodeToString(formDataStore.asStateFlow().value)
                )
                .apply()
        }
    }

    /**
     * Maps each emission of the answers store through findLocation, emitting null while no valid
     * location is stored.
     */
    class LocationFlow(private val source: Flow<Map<String, Map<String, AcquisitionData>>>) :
        Flow<Map.Entry<String, LocationAcquisitionData>?> {
        override suspend fun collect(collector: FlowCollector<Map.Entry<String, LocationAcquisitionData>?>) {
            source.collect(LocationCollector(collector))
        }

        class LocationCollector(
            private val collector: FlowCollector<Map.Entry<String, LocationAcquisitionData>?>
        ) : FlowCollector<Map<String, Map<String, AcquisitionData>>> {
            override suspend fun emit(value: Map<String, Map<String, AcquisitionData>>) {
                collector.emit(findLocation(value))
            }
        }
    }

    /**
     * Same pattern as LocationFlow, mapping each store emission to the electronic signatures of
     * "ts:settings".
     */
    private class SettingsFlow(private val source: Flow<Map<String, Map<String, AcquisitionData>>>) :
        Flow<Map<String, ElectronicSignatureAcquisitionData>> {
        override suspend fun collect(collector: FlowCollector<Map<String, ElectronicSignatureAcquisitionData>>) {
            source.collect(SettingsCollector(collector))
        }

        private class SettingsCollector(
            private val collector: FlowCollector<Map<String, ElectronicSignatureAcquisitionData>>
        ) : FlowCollector<Map<String, Map<String, AcquisitionData>>> {
            override suspend fun emit(value: Map<String, Map<String, AcquisitionData>>) {
                collector.emit(settingsSignatures(value))
            }
        }
    }
}
