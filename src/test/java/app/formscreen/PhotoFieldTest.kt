/*
 * Composes the photo form field over a real draft, an ImageCaptureStore and a FenleLia step log,
 * then drives it in two stages. First it clicks take-photo and expects the camera permission
 * dialog. Then it skips the camera by handing a JPEG it wrote itself to ImagePairHandler, as a
 * finished capture would. The checks follow the photo through each shared piece: the button's
 * label changes, the draft holds one image with no analysis, the kept file exists at its resolved
 * path, and the log's last step records the photo's hash.
 */
package app.formscreen

import acquisition.AnalysisState
import acquisition.LocalPathsResolverLocal
import acquisition.acquisitionJson
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import app.aianalysis.FileUploader
import app.auth.FirebaseAuthRepository
import app.drafts3.DraftStore
import app.mapping.ObbeVioRepository
import backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import app.flows.item.FormItem
import app.media3.MediaFileMetadata
import app.media3.hashFile
import app.storage2.ContextPathResolver
import app.storage2.resolvePath
import fenlelia.FenleLia
import fenlelia.FlowAction
import fenlelia.LoggerDelegate
import java.io.File
import java.time.ZonedDateTime
import keystore.AndroidKeyStoreStandIn
import kotlinx.serialization.json.Json
import ntp.NTPDateTime
import ntp.TimeSource2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.createComposeRule
import testing.standInApi
import testing.viewModelOwner

/** The photo field: empty, it offers to take a photo behind the camera permission; a taken photo is kept in the draft and shown. */
@RunWith(RobolectricTestRunner::class)
class PhotoFieldTest {
    @get:Rule
    val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val backend = BackendStandIn()
    /**
     * Used only to build the FileUploader that the capture store is given.
     */
    private val trueLinks = ObbeVioRepository(standInApi(backend, FirebaseAuth.getInstance()), FirebaseAuthRepository(FirebaseAuth.getInstance()), "ZendaRen")

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun takenPhotoIsShownAndSavedIntoTheDraft() {
        // Installed before DraftStore is created, since the draft is kept in the encrypted store.
        AndroidKeyStoreStandIn.install()
        val clock = object : TimeSource2 { override fun now() = NTPDateTime(ZonedDateTime.now(), null) }
        val paths = ContextPathResolver(context)
        // The log is started for the flow before the draft and the handler use it; its steps are
        // read back at the end.
        val log = FenleLia(context, clock, Json).also { it.start("tl-home-damage") }
        val draft = DraftStore(context, clock, paths, acquisitionJson, log).createDraft("tl-home-damage")
        // Neither rebroadcasting nor deepfake checks: the photo is kept without analysis.
        val form = FormItem.BoundedItem("photos", "multi_image", "Damage photos", null, null, false, false, false, 1, 3)
        // Built with the draft's own directory resolver, so the kept photo is placed where that
        // draft resolves its files.
        val store = ImageCaptureStore("tl-home-damage", "damage", draft.directoryResolver, paths, FileUploader(paths, trueLinks))
        compose.setContent {
            // The field gets the capture store from this view-model owner and file paths from
            // LocalPathsResolverLocal.
            CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(store, LoggerDelegate(log)), LocalPathsResolverLocal provides paths,
                app.tabs.TLoggerComposables.LocalTLogger provides logging.Logger2) {
                var data by remember { mutableStateOf(ImageAcquisitionData(emptyList())) }
                // Each change both recomposes the field and saves the value under group damage and
                // the form's id, which is how the draft learns of the photo.
                FormContent(form, data, { data = it; draft.saveFormInput("damage", form.id, it) }, clock::now)
            }
        }
        compose.onNodeWithText("Damage photos").assertExists()
        compose.onNodeWithText(context.getString(app.R.string.image_input_take_photo)).performClick()
        // No camera permission yet: the dialog asks for it first.
        compose.onNodeWithText(context.getString(app.R.string.camera_permission_title)).assertExists()

        // What the camera leaves: a JPEG in a temporary file, its hash and the trusted time.
        val shot = File.createTempFile("photo-", ".jpg").apply {
            // A 40 by 30 bitmap compressed at quality 90 gives a real JPEG to hash and copy.
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The hash is computed from the file's bytes through the content resolver, inside
        // runBlocking.
        val taken = MediaFileMetadata(Uri.fromFile(shot), kotlinx.coroutines.runBlocking { context.contentResolver.hashFile(Uri.fromFile(shot)) }, clock.now())
        // Runs once compose is idle, passing the same capture as both members of the pair.
        compose.runOnIdle { ImagePairHandler(log, store, mutableStateOf(true))(taken, taken) }
        compose.onNodeWithText(context.getString(app.R.string.image_input_take_another_photo)).assertExists()

        // The draft nests saved inputs by group, then by form id; after one photo the list must
        // hold exactly one entry.
        val (file, state) = (draft.draftFlow.value["damage"]!!["photos"] as ImageAcquisitionData).images.single()
        // Compared as text, since the kept file record holds the hash as a string.
        assertEquals(taken.hashCode.toString(), file.hashCode)
        assertEquals(AnalysisState.NoAnalysis, state)
        assertTrue(paths.resolvePath(file).toFile().exists())
        // getSteps returns an Outcome, and anything other than Success fails this cast; the newest
        // step must be AddPhoto with the photo's hash.
        assertEquals(FlowAction.AddPhoto(taken.hashCode.toString()), (log.getSteps() as app.net.result.Outcome.Success).data.last().event)
    }
}
