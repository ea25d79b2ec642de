/*
 * Checks the ISS element update that App.onCreate runs against a local mock server. A 503 and then
 * a body without its second line leave App.Config.issTLE and the saved preference as they were. A
 * body with CRLF endings replaces both with the two element lines joined, the name line dropped.
 */
package de.normebex.next

import android.content.Context
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TleUpdateTest {

    @Test
    fun startWithInternetAllowedFetchesAndSavesTheIssElements() {
        val line1 = "1 25544U 98067A   26343.50000000  .00012345  00000-0  22222-3 0  9991"
        val line2 = "2 25544  51.6400 100.0000 0005000  90.0000 270.0000 15.50000000 12345"
        val app = RuntimeEnvironment.getApplication() as App
        val prefs = app.getSharedPreferences("config", Context.MODE_PRIVATE)
        // commit writes synchronously, so the consent is on disk before the first onCreate below
        // reads the preferences.
        prefs.edit().putBoolean("internetAllowed", true).commit()
        val builtIn = App.Config.issTLE
        MockWebServer().use { server ->
            App.Config.tleUrl = server.url("/tle").toString()
            fun start(response: MockResponse) {
                server.enqueue(response)
                app.onCreate()
                // takeRequest gives null if no request arrives within 5 seconds, and the !! then
                // fails the test, so each start must really fetch.
                server.takeRequest(5, TimeUnit.SECONDS)!!
                // Gives the response's handling time to finish before the next start or the
                // asserts.
                Thread.sleep(500)
            }
            start(MockResponse().setResponseCode(503).setBody("ISS (ZARYA)\n$line1\n$line2\n"))
            start(MockResponse().setBody("ISS (ZARYA)\n$line1\n"))
            assertEquals(builtIn, App.Config.issTLE)
            assertEquals(null, prefs.getString("issTLE", null))

            start(MockResponse().setBody("ISS (ZARYA)\r\n$line1\r\n$line2\r\n"))
            // Each line is padded with NUL characters to 69, so a line already 69 long is
            // unchanged. The stored value holds no carriage returns or line feeds.
            val expected = line1.padEnd(69, '\u0000') + line2.padEnd(69, '\u0000')
            // The update lands asynchronously, so the test polls while running the main looper
            // instead of asserting at once.
            waitFor { App.Config.issTLE == expected }
            assertEquals(expected, prefs.getString("issTLE", null))
        }
    }
}
