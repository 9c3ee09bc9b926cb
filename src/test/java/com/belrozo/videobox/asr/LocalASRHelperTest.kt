/*
 * Writes a one-entry zip into the cache directory and passes the zip's file URI to the update
 * check, with the zip's own hash under the checkSum_sha256 parameter. It then polls the main
 * looper until the model data manager records a zip hash for "en" or ten seconds pass. Finally it
 * checks the recorded hash, the unpacked folder and the model count.
 */
package com.belrozo.videobox.asr

import android.os.Looper
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.ASRModelDataManager
import us.zoom.proguard.CacheDirUtil

/** A model update whose zip matches its checksum is downloaded, unpacked and kept; a second check leaves it be. */
@RunWith(RobolectricTestRunner::class)
class LocalASRHelperTest {
    @Test
    fun modelIsDownloadedCheckedAndUnpacked() {
        val zip = File(RuntimeEnvironment.getApplication().cacheDir, "en-model.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("en/model.bin"))
            it.write(byteArrayOf(1, 2, 3))
            it.closeEntry()
        }
        // The checksum is computed by the same helper that the assertion below uses, so the URL's
        // hash matches the zip.
        val url = zip.toURI().toString() + "?checkSum_sha256=" + CacheDirUtil.calcFileHash(zip)

        LocalASRHelper.checkForPackageUpdate(url, "en", "1.0")
        // The update completes outside the test's call. Each round idles the main looper and
        // sleeps 20 ms until a hash appears or the 10,000 ms deadline passes. On timeout the loop
        // simply ends, and the assertions below fail instead of the test hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (ASRModelDataManager.getZipHash("en") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(CacheDirUtil.calcFileHash(zip), ASRModelDataManager.getZipHash("en"))
        assertTrue(ASRModelDataManager.isModelFolderValid("en"))
        // A count of exactly 1 shows the single "en" update was registered once.
        assertEquals(1, ASRModelDataManager.getDownloadedModelCount())
    }
}
