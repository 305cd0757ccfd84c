/*
 * Runs the commandos launcher under Robolectric against a MockWebServer as its backend, checking
 * the form it posts, what it stores and which screen it opens. The launch helper starts the
 * launcher, then polls until an activity start is recorded, builds that activity and returns its
 * content view. Each test queues answers with answer, launches, then reads the requests back in
 * arrival order. setUp points the backend.address system property at the mock server's log path
 * and sets the SIM country before each test.
 */
package com.belreza.commandos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.facebook.internal.FacebookInitProvider
import com.unity3d.player.UnityPlayer

import java.util.TimeZone

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Taps the launcher as a phone without Play services; returns it and the view of the screen it starts. */
fun launch(data: Uri? = null): Pair<MainActivity, View?> {
    // bindService for this action then returns false.
    shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
    // Creates the provider and runs its onCreate before the launcher starts.
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    // setup drives the launcher through create, start and resume.
    val launcher = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN, data)).setup().get()
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(launcher).nextStartedActivity
        if (next != null) {
            // Robolectric only records started intents, so the next screen is built here from the
            // intent's component class.
            val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            // The first child of android.R.id.content is the view the screen passed to
            // setContentView.
            return launcher to screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        }
        // 400 polls 25 ms apart let background work such as the network call finish, waiting about
        // 10 s at most.
        Thread.sleep(25)
    }
    // A null view means no screen was started within the polls.
    return launcher to null
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = MockWebServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Same file the app is expected to use, named after the package.
     */
    private val preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    private val telephony = shadowOf(context.getSystemService(TelephonyManager::class.java))
    private val landing = """{"id":"abc","result":"https://landing.example/"}"""

    @Before
    fun setUp() {
        server.start()
        // url needs a started server, and each test gets a fresh port.
        System.setProperty("backend.address", server.url("/api/1.0/log").toString())
        // Sent upper-cased, as country=UA.
        telephony.setSimCountryIso("ua")
    }

    private fun answer(json: String) = server.enqueue(MockResponse().setBody(json))

    /**
     * takeRequest blocks until a request arrives, so each call takes the next one in order.
     */
    private fun posted() = server.takeRequest().body.readUtf8()

    @Test
    fun firstStartPostsDeviceStoresIdAndOpensReturnedUrl() {
        answer(landing)

        val (_, screen) = launch(Uri.parse("commandos://promo"))

        // On a first start the id is empty and the referrer is the launch URI, URL-encoded.
        assertEquals(
            "id=&appName=com.belreza.commandos&country=UA&tz=${TimeZone.getDefault().rawOffset}&os=${Build.VERSION.RELEASE}" +
                "&referrer=commandos%3A%2F%2Fpromo&pushWooshId=",
            posted()
        )
        assertEquals("abc", preferences.getString("id", ""))
        assertEquals("https://landing.example/", shadowOf(screen as WebView).lastLoadedUrl)
    }

    @Test
    fun laterStartSendsStoredIdAndPushTokenUntilAccepted() {
        preferences.edit().putString("id", "abc").putString(Utils.CONSTANTS.PUSH_WOOSH_TOKEN, "tok").apply()
        // The PUT is answered 500, then 200, and only the accepted one sets IS_TOKEN_UPDATED.
        for (status in listOf(500, 200)) {
            answer(landing)
            server.enqueue(MockResponse().setResponseCode(status))
            launch()

            val post = posted()
            assertTrue(post.startsWith("id=abc&") && post.contains("&referrer=&"))
            val put = server.takeRequest()
            assertEquals("PUT /api/1.0/log/abc pushWooshId=tok", "${put.method} ${put.path} ${put.body.readUtf8()}")
            assertEquals(status == 200, preferences.getBoolean(Utils.CONSTANTS.IS_TOKEN_UPDATED, false))
        }
        answer(landing)
        launch()
        // Two starts with post and PUT plus a last start with only the post give 2 + 2 + 1 = 5
        // requests.
        assertEquals(5, server.requestCount)
    }

    @Test
    fun emptyMissingOrUnreadableResultStartsTheGame() {
        for (json in listOf("""{"id":"abc","result":""}""", """{"id":"abc"}""", "not json")) {
            answer(json)
            val (launcher, screen) = launch()

            assertTrue(launcher.isFinishing)
            assertTrue((screen as UnityPlayer).isRunning)
        }
    }

    @Test
    fun noNetworkStartsTheGameWithoutRequest() {
        // No active network is the offline case.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        assertTrue(launch().second is UnityPlayer)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun networkCountryIsSentWithoutSimCountry() {
        // With an empty SIM country, the network country de is expected as DE.
        telephony.setSimCountryIso("")
        telephony.setNetworkCountryIso("de")
        answer("{}")

        launch()

        assertTrue(posted().contains("&country=DE&"))
    }
}
