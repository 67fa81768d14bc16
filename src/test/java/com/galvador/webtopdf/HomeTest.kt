/*
 * Robolectric tests of the splash and home screens. They cover the splash delay, where each home
 * tile leads, the banner, and the storage permission path the first two tiles take on older
 * Android levels. One test overwrites the static SDK level, so tearDown restores the value
 * captured when the instance was made and then resets AppRunner's shared state.
 */
package com.galvador.webtopdf

import android.Manifest
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.widget.LinearLayout
import com.galvador.webtopdf.activities.BookMarkListActivity
import com.galvador.webtopdf.activities.CreatePdfFromWebActivity
import com.galvador.webtopdf.activities.MainActivity
import com.galvador.webtopdf.activities.SearchHistoryActivity
import com.galvador.webtopdf.activities.SplashScreenActivity
import com.galvador.webtopdf.activities.ViewPdfFilesActivity
import com.google.android.gms.ads.AdView
import com.karumi.dexter.DexterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Captured when the test instance is created, before any test changes it.
     */
    private val sdk = Build.VERSION.SDK_INT

    @After
    fun tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        AppRunner.reset()
    }

    @Test
    fun splashOpensMainActivityAfterTwoSeconds() {
        // Measured before setup so the 1900 ms mark includes the time setup already used.
        val start = SystemClock.uptimeMillis()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Setting up runs the logo's animation, which moves the clock on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1900 - SystemClock.uptimeMillis()))
        // At 1900 ms after start, the splash has not started anything yet.
        assertNull(shadowOf(splash).nextStartedActivity)

        // 500 ms more brings the clock to 2400 ms after start. By then the home screen is started
        // and the splash finishes, so the delay lies between 1900 and 2400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun tilesOpenTheirScreensAndBannerIsPlaced() {
        val home = AppRunner.home()
        val tiles = mapOf(
            R.id.layoutCreateMHT to CreatePdfFromWebActivity::class.java,
            R.id.layoutViewMHT to ViewPdfFilesActivity::class.java,
            R.id.layoutViewBookmark to BookMarkListActivity::class.java,
            R.id.layoutSearchHistory to SearchHistoryActivity::class.java,
        )
        // Each click records one start, and nextStartedActivity consumes it, so every tile is
        // checked against its own start.
        for ((tile, screen) in tiles) {
            AppRunner.click(home, tile)
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
        // AdBannerLoader appends the AdView, and here it is the container's first child.
        assertTrue(home.findViewById<LinearLayout>(R.id.layoutAdContainer).getChildAt(0) is AdView)
        // The ads stand-in serves no ad, so no interstitial is kept.
        assertNull(home.interstitialAd)
    }

    @Test
    fun belowAndroid10TheFirstTwoTilesAskForStorageFirst() {
        val home = AppRunner.home()
        // Robolectric runs SDK 35 only here; the tiles read the level from Build.VERSION.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        // Both permissions are granted up front, so Dexter reports all granted and
        // StoragePermissionListener starts the target.
        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(home.application).grantPermissions(*storage)
        val tiles = mapOf(
            R.id.layoutCreateMHT to CreatePdfFromWebActivity::class.java,
            R.id.layoutViewMHT to ViewPdfFilesActivity::class.java,
        )
        for ((tile, screen) in tiles) {
            AppRunner.click(home, tile)
            // The started activity is recorded only after the looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
            // The create tile leads to StoragePermissionListener's default target, and the view
            // tile to ViewPdfFilesActivity, the target ViewPermissionListener passes.
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }

        // With the permissions denied, Dexter opens its own activity to request them instead of
        // the target screen.
        shadowOf(home.application).denyPermissions(*storage)
        AppRunner.click(home, R.id.layoutCreateMHT)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DexterActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
