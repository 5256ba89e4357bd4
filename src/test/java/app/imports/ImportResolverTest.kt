package app.imports

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Files shared into the app: a WhatsApp chat export, and the same file from another app. */
@RunWith(RobolectricTestRunner::class)
class ImportResolverTest {
    private val export = Uri.parse("content://com.whatsapp.provider.media/export_chat_folder/39333@s.whatsapp.net/chat.zip")

    private fun resolveSharedBy(referrer: String): ImportSource? {
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_REFERRER, Uri.parse(referrer))
        val activity = Robolectric.buildActivity(Activity::class.java, intent).get()
        shadowOf(activity.contentResolver).registerInputStreamSupplier(export) { "chat".byteInputStream() }
        return ImportResolver.resolveSource(listOf(export), activity)
    }

    @Test
    fun whatsappChatExportIsRecognised() {
        val archive = resolveSharedBy("android-app://com.whatsapp") as ImportSource.WhatsappArchive
        assertEquals("chat", java.io.File(archive.file.path!!).readText())
        // Shared by any other app, the same file is a plain file import.
        assertTrue(resolveSharedBy("android-app://com.example.other") is ImportSource.MultipleFiles)
    }
}
