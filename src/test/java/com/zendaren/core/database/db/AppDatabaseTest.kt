/*
 * Saves a certification with its acquisitions, attachments, remote file and snapshot through the
 * DAO and reads it back, checks that deleting an entry also empties its child tables, and writes a
 * version-13 file by hand to check that opening it through AppDatabase carries its old-format
 * attachments forward. Reads are compared by file paths and types rather than by row ids, since
 * ids are assigned when the rows are saved. The helpers count and files let the assertions look
 * past the DAO at raw tables and at plain path lists.
 */
package com.zendaren.core.database.db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import app.acquisition2.AcquisitionAttachmentEntity
import app.acquisition2.AcquisitionEntity
import app.acquisition2.AcquisitionWithAttachments
import app.acquisition2.CertificationEntity
import app.acquisition2.CertificationWithAttachments
import app.acquisition2.FileDataEntity
import app.acquisition2.FileMetadataEntity
import app.acquisition2.ObbeVioSnapshotEntity
import app.acquisition2.RemoteFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// SQLCipher's native library and the Android keystore behind EncryptedOpenHelperFactory are not
// available under Robolectric, so these tests open the same database with the framework helper.
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * Each test's database is opened by name through this application context.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Both ids are 0 and the hash is "sha-" plus the path, e.g. "sha-a.jpg"; the assertions check
     * only the paths, so the ids given to stored rows do not matter.
     */
    private fun attachment(path: String) = AcquisitionAttachmentEntity(0, 0, FileDataEntity(path, "sha-$path", "files"))

    /**
     * Its snapshot id is left unset here; the test copies in the id that the read returns before
     * comparing.
     */
    private val certification = CertificationEntity(
        "r1", "u1", "2024-05-01T10:00:00Z", "Site visit", null, "pending", FileMetadataEntity("r1.pdf", "aa"),
        null, null, null, "flow", null, "{}", true, null, "waiting"
    )
    /**
     * The snapshot id starts at 0 and is replaced by the stored one in the comparison.
     */
    private val snapshot = ObbeVioSnapshotEntity(0, "flow", "Flow", null, true, true, false, false)
    /**
     * One certification with one remote file and two acquisitions holding three attachments in
     * all: a.jpg and b.jpg, then c.m4a.
     */
    private val saved = CertificationWithAttachments(
        certification,
        listOf(RemoteFileEntity("r1", "report")),
        listOf(
            AcquisitionWithAttachments(AcquisitionEntity("r1", 0, "ImageAcquisition"), listOf(attachment("a.jpg"), attachment("b.jpg"))),
            AcquisitionWithAttachments(AcquisitionEntity("r1", 0, "AudioAcquisition"), listOf(attachment("c.m4a"))),
        ),
        snapshot
    )

    /**
     * Reduces an entry to (acquisitionType, [relativeFilePath…]) pairs in the order read, dropping
     * ids and hashes.
     */
    private fun files(entry: CertificationWithAttachments) =
        entry.acquisitions.map { it.acquisition.acquisitionType to it.attachments.map { a -> a.fileData.relativeFilePath } }

    /**
     * Goes through the open helper with raw SQL, so child tables can be counted even where the DAO
     * has no query for them.
     */
    private fun count(db: AppDatabase, table: String) =
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun savedCertificationReadsBackWithItsAcquisitionsAttachmentsAndSnapshot() = runBlocking {
        val dao = AppDatabase.create(context, FrameworkSQLiteOpenHelperFactory()).certificationDao
        dao.syncAll(arrayOf(saved))

        val read = dao.findRecord("u1", "r1").first()
        // The !! fails the test at once if the saved snapshot was not linked to the certification.
        val snapshotId = read.certification.obbeVioSnapshotId!!
        assertEquals(certification.copy(obbeVioSnapshotId = snapshotId), read.certification)
        assertEquals(snapshot.copy(snapshotId = snapshotId), read.obbeVioSnapshot)
        assertEquals(listOf("ImageAcquisition" to listOf("a.jpg", "b.jpg"), "AudioAcquisition" to listOf("c.m4a")), files(read))
        assertEquals(saved.remoteFiles, read.remoteFiles)
        // A null workspace argument here counts the user's single entry.
        assertEquals(1, dao.countEntries("u1", null))
        // The key is a LIKE pattern: "%visit%" matches the alias "Site visit", so r1 is found.
        assertEquals(listOf("r1"), dao.findRecordByKey("u1", null, "%visit%").first().map { it.certification.reportId })
        // "%%" matches any alias, so the empty result comes from the workspace filter alone.
        assertEquals(0, dao.findRecordByKey("u1", "other-workspace", "%%").first().size)
    }

    @Test
    fun deletingAnEntryRemovesItsAcquisitionsAndAttachments() = runBlocking {
        val db = AppDatabase.create(context, FrameworkSQLiteOpenHelperFactory())
        db.certificationDao.syncAll(arrayOf(saved))
        // The delete runs on Dispatchers.IO, not on the runBlocking thread.
        withContext(Dispatchers.IO) { db.certificationDao.deleteEntry("u1", "r1") }

        assertEquals(0, db.certificationDao.countEntries("u1", null))
        // Zero rows in acquisitions and acquisitionAttachments show the delete reaches both child
        // tables, not only the certification row.
        assertEquals(0, count(db, "acquisitions"))
        assertEquals(0, count(db, "acquisitionAttachments"))
    }

    @Test
    fun version13DatabaseMigratesTo26KeepingItsAttachments() = runBlocking {
        // A raw helper at version 13 creates zendaren.db and runs VERSION_13 in onCreate;
        // onUpgrade stays empty because the file is new. The test expects AppDatabase.create below
        // to open this same file and migrate it from 13.
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name("zendaren.db")
                .callback(object : SupportSQLiteOpenHelper.Callback(13) {
                    override fun onCreate(db: SupportSQLiteDatabase) = VERSION_13.forEach(db::execSQL)
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        ).writableDatabase.close()

        val read = AppDatabase.create(context, FrameworkSQLiteOpenHelperFactory()).certificationDao.findRecord("u1", "r1").first()
        assertEquals(listOf("ImageAcquisition" to listOf("p/1.jpg", "p/2.jpg")), files(read))
        // The old row's type "photo" survives the migrations unchanged.
        assertEquals("photo", read.certification.type)
        // An old certification has no snapshot after migrating.
        assertEquals(null, read.obbeVioSnapshot)
    }

    private companion object {
        // Schema 13 as the migrations up to 12→13 leave it, with one photo certification of the
        // old format (attachments in reportAttachments) in it.
        val VERSION_13 = listOf(
            "CREATE TABLE certifications (reportId TEXT NOT NULL, userId TEXT, creationIsoDateTime TEXT NOT NULL, alias TEXT, type TEXT, status TEXT NOT NULL, notes TEXT, obbeVioToken TEXT, reportJson TEXT, report_relativeFileUri TEXT NOT NULL, report_sha256Hashcode TEXT NOT NULL, certification_relativeFileUri TEXT, certification_sha256Hashcode TEXT, reportData_relativeFileUri TEXT, reportData_sha256Hashcode TEXT, PRIMARY KEY(reportId))",
            "CREATE TABLE reportAttachments (reportId TEXT NOT NULL, relativeFileUri TEXT NOT NULL, sha256Hashcode TEXT NOT NULL, PRIMARY KEY(reportId, relativeFileUri))",
            "CREATE TABLE acquisitions (acquisitionId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, reportId TEXT NOT NULL, acquisitionType TEXT NOT NULL)",
            "CREATE TABLE acquisitionAttachments (attachmentId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, acquisitionId INTEGER NOT NULL, relativeFilePath TEXT NOT NULL, sha256 TEXT NOT NULL, sourceDirectory TEXT NOT NULL)",
            "CREATE TABLE prices (unitType TEXT NOT NULL, price INTEGER NOT NULL, maxPrice INTEGER DEFAULT(0), quantityStep INTEGER DEFAULT(1), PRIMARY KEY(unitType))",
            "CREATE TABLE remoteFiles (reportId TEXT NOT NULL, type TEXT NOT NULL, PRIMARY KEY(reportId, type))",
            "CREATE TABLE trueLinks (token TEXT NOT NULL, companyId TEXT, json TEXT NOT NULL, PRIMARY KEY(token))",
            "CREATE TABLE users (id TEXT NOT NULL PRIMARY KEY, email TEXT, username TEXT, firstName TEXT, lastName TEXT, country TEXT, language TEXT, type TEXT, name TEXT, address TEXT, phoneNumber TEXT, vat TEXT)",
            "CREATE TABLE credits (userId TEXT)",
            "CREATE TABLE subscription_status (userId TEXT)",
            "INSERT INTO certifications (reportId, userId, creationIsoDateTime, type, status, report_relativeFileUri, report_sha256Hashcode) VALUES ('r1', 'u1', '2020-01-01T00:00:00Z', 'photo', 'completed', 'r1.pdf', 'aa')",
            "INSERT INTO reportAttachments VALUES ('r1', 'file:///p/1.jpg', 'h1'), ('r1', 'file:///p/2.jpg', 'h2')",
        )
    }
}
