// Stand-in for the phone, run by Robolectric with `mvn test -Dtest=Phone`: it taps the app, with the
// property deeplink as the launch data when given, and prints what the next screen shows.
package com.belreza.commandos

import android.net.Uri
import android.webkit.WebView

import com.unity3d.player.UnityPlayer

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Phone {
    @Test
    fun tap() {
        val screen = launch(System.getProperty("deeplink")?.let(Uri::parse)).second

        if (screen is WebView) println("The web view screen shows " + shadowOf(screen).lastLoadedUrl)
        else println("The game's player view is running: " + (screen as UnityPlayer).isRunning)
    }
}
