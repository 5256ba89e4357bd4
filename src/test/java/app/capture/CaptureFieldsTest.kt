package app.capture

import acquisition.AcquisitionData
import acquisition.AnalysisState
import acquisition.StateAssignLambda
import acquisition.acquisitionJson
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import app.address.acquisition.AddressAcquisitionData
import app.address.acquisition.ApplyAddressAction
import app.address.acquisition.PlaceSelectedHandler
import app.address.acquisition.SelectPredictionAction
import app.address.acquisition.isComplete
import app.aianalysis.AnalysisState as AiCheckState
import app.aianalysis.AnalysisViewModel
import app.aianalysis.FileUploader
import app.aianalysis.ImageFileChecker
import app.auth.FirebaseAuthRepository
import app.drafts3.DraftStore
import app.files2.FileData
import app.files3.FileAcquisitionData
import app.files3.ImportFilesLambda
import app.files3.LinkViewModel
import app.files3.OnUrisPicked
import app.formscreen.ImageAcquisitionData
import app.formscreen.ImageCaptureStore
import app.mapping.ObbeVioRepository
import app.media3.MediaFileMetadata
import app.media3.hashFile
import app.net.result.Outcome
import app.network3.UserAgentInterceptor
import app.storage2.ContextPathResolver
import app.storage2.resolvePath
import backend.BackendStandIn
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import com.google.firebase.auth.FirebaseAuth
import fenlelia.NoOpFlowHandler
import java.io.File
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import location2.PlacesService
import logging.Logger2
import network.ObbeVioClient
import ntp.NtpTimeProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Each kind of evidence field runs its own code and leaves its evidence in the draft, read back from storage. */
@RunWith(RobolectricTestRunner::class)
class CaptureFieldsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn()
    /**
     * The API key property is set before the client and the repository are built. backend.start()
     * gives the base URL, and JUnit builds a new instance for each test, so each test gets its own
     * server, which tearDown stops.
     */
    private val trueLinks = run {
        System.setProperty("zendaren.api.key", BackendStandIn.DEFAULT_API_KEY)
        val client = ObbeVioClient.okHttpClient(UserAgentInterceptor("ZendaRen", 1, "1.0", "test"), idToken = { null })
        ObbeVioRepository(ObbeVioClient.obbeVioApi(client, baseUrl = backend.start()), FirebaseAuthRepository(FirebaseAuth.getInstance()), "ZendaRen")
    }
    private val clock = NtpTimeProvider(context, Logger2)
    private val paths = ContextPathResolver(context)
    private val uploader = FileUploader(paths, trueLinks)
    private val drafts = run {
        AndroidKeyStoreStandIn.install()
        DraftStore(context, clock, paths, acquisitionJson, NoOpFlowHandler())
    }
    /**
     * One draft per test instance, in the "tl-home-damage" group; every test that saves evidence
     * saves it here.
     */
    private val draft = drafts.createDraft("tl-home-damage")

    @After
    fun tearDown() {
        backend.stop()
        // Places.directory outlives the test instance, so the place added by the address test is
        // removed here.
        Places.directory.clear()
    }

    /**
     * Writes a 40×30 bitmap as a JPEG at quality 90 into the given file and returns that same
     * file.
     */
    private fun jpeg(file: File) = file.apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * Up to 200 rounds, with a 50 ms sleep after each failed check, so about 10 s. The main looper
     * is idled before each check, and an AssertionError is thrown if the condition never holds.
     */
    private fun await(done: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("not reached")
    }

    /** What the draft holds for the input once its encrypted store is read again. */
    private fun stored(group: String, input: String): AcquisitionData? {
        var data: AcquisitionData? = null
        await {
            // A new DraftStore is built on every attempt, so the data is read from storage each
            // time; it stays null until the group and the input are both present.
            data = DraftStore(context, clock, paths, acquisitionJson, NoOpFlowHandler()).getDraft(draft.id).formDataStore.value[group]?.get(input)
            data != null
        }
        return data
    }

    @Test
    fun photoIsAnalysedAndStoredWithItsNtpTime() = runBlocking {
        // What the camera leaves: a JPEG in a temporary file, its hash and the trusted time.
        val shot = jpeg(File.createTempFile("photo-", ".jpg"))
        // The hash and the NTP time are fixed at capture; the stored file record must carry these
        // same values later.
        val taken = MediaFileMetadata(Uri.fromFile(shot), context.contentResolver.hashFile(Uri.fromFile(shot)), clock.now())
        val store = ImageCaptureStore("tl-home-damage", "damage", draft.directoryResolver, paths, uploader)
        store.formId = "photo"
        store.isPaused = true
        val photo = store.saveImage(taken)
        // saveImage moves the photo into the draft's storage: the temporary source is gone and the
        // resolved destination exists.
        assertFalse(shot.exists())
        assertTrue(paths.resolvePath(photo).toFile().exists())
        store.analyzeImage(photo, photo)
        // Analysis runs asynchronously, so the test waits until the single image's state is
        // Analyzed.
        await { store.images.value.single().analysisState is AnalysisState.Analyzed }
        // Each image is saved as a pair of its original file and its analysis state, the shape
        // that is read back below.
        draft.saveFormInput("damage", "photo", ImageAcquisitionData(store.images.value.map { it.originalImage to it.analysisState }))

        val (file, state) = (stored("damage", "photo") as ImageAcquisitionData).images.single()
        assertEquals(taken.acquisitionTime, file.acquisitionDateTime)
        // The stored hash is the string form of the hash taken at capture.
        assertEquals(taken.hashCode.toString(), file.hashCode)
        assertTrue(state is AnalysisState.Analyzed)
    }

    @Test
    fun pickedFilesAreCopiedHashedAndKeptOnce() {
        // a.txt and b.txt have the same content and c.txt differs, so the deduplication must keep
        // a and c.
        val picked = listOf("a.txt" to "lease", "b.txt" to "lease", "c.txt" to "inventory")
            .map { (name, text) -> Uri.fromFile(File(context.cacheDir, name).apply { writeText(text) }) }
        // Holds the picked URIs; the test expects it to be empty once OnUrisPicked has delivered
        // them.
        val pending = mutableStateOf(picked)
        val files = LinkViewModel("tl-home-damage", "damage", paths, uploader, ImageFileChecker(context, paths))
        // The picker's screen imports off the main thread; the picked files reach the view model on it.
        val import = CoroutineScope(Dispatchers.IO).launch {
            ImportFilesLambda(picked, 5, context, paths, draft.directoryResolver, clock::now, NoOpFlowHandler(), OnUrisPicked(files, pending))()
        }
        // The import runs on IO while the main looper is idled between polls, so the delivery it
        // posts to the main thread can run.
        await { import.isCompleted }
        assertEquals(emptyList<Uri>(), pending.value)
        draft.saveFormInput("damage", "files", FileAcquisitionData(files.selectionState.value))

        val kept = (stored("damage", "files") as FileAcquisitionData).files
        // The second copy of the same content is dropped and its file deleted.
        assertEquals(listOf("a.txt", "c.txt"), kept.map { File(it.first.relativeFilePath).name })
        // Text files get NoAnalysis; only images are checked.
        assertEquals(listOf(AnalysisState.NoAnalysis, AnalysisState.NoAnalysis), kept.map { it.second })
        assertEquals("lease", paths.resolvePath(kept[0].first).toFile().readText())
        // The duplicate's copy in the draft directory must be gone, not only left out of the list.
        assertFalse(draft.directoryResolver.resolveFile("b.txt").let { paths.filesDirPath(it).toFile() }.exists())
    }

    @Test
    fun searchedAddressIsStored() {
        // The added place is the only entry, so the autocomplete below returns exactly one
        // prediction; its single address component supplies the locality.
        Places.directory += Place("p1", "Via Roma 1, Bologna, Italy", LatLng(44.49, 11.34),
            AddressComponents(listOf(AddressComponent("Bologna", "BO", listOf("locality", "political")))))
        val prediction = runBlocking { (PlacesService(context).findAutocomplete("roma bologna", 0) as Outcome.Success).data.single() }
        val address = mutableStateOf(AddressAcquisitionData.EMPTY)
        // The action writes the chosen address through StateAssignLambda into the address state.
        val apply = ApplyAddressAction(StateAssignLambda(NoOpFlowHandler(), address), mutableStateOf(true), mutableStateOf(null))
        val loading = mutableStateOf(false)
        SelectPredictionAction(CoroutineScope(Dispatchers.IO), loading, PlaceSelectedHandler({}, apply), PlacesService(context), prediction)()
        // Waits until the address is set and the loading flag is back to false, so both the place
        // fetch and its completion have run.
        await { address.value != AddressAcquisitionData.EMPTY && !loading.value }
        draft.saveFormInput("place", "address", address.value)

        val kept = stored("place", "address") as AddressAcquisitionData
        assertEquals("p1", kept.googlePlaceId)
        // The locality is the component's short name "BO" and not its long name.
        assertEquals("BO", kept.locality)
        assertTrue(kept.isComplete)
    }

    @Test
    fun aiCheckAnalysesThePhotoAndCancellingDeletesIt() {
        val photo = FileData("damage/check.jpg", FileData.RootDirectory.Files, "", clock.now())
        // Parent directories are created first, because the file is written under a "damage"
        // subdirectory.
        jpeg(paths.resolvePath(photo).toFile().apply { parentFile!!.mkdirs() })
        val check = AnalysisViewModel(trueLinks, "tl-home-damage", "damage", draft.directoryResolver, paths, uploader, drafts)
        check.startAnalysis("check", photo)
        // The Analyzing state is read with no wait, so startAnalysis must set it before it
        // returns.
        assertEquals(AiCheckState.Analyzing(photo), check.state.value)
        await { check.state.value is AiCheckState.Success }
        assertEquals(photo, (check.state.value as AiCheckState.Success).file)

        // Cancelling with deleteFile is checked with no wait: the state is Idle and the photo file
        // is deleted right after the call.
        check.cancelAnalysis(deleteFile = true)
        assertEquals(AiCheckState.Idle, check.state.value)
        assertFalse(paths.resolvePath(photo).toFile().exists())
    }
}
