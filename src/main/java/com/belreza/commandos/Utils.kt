/*
 * Holds preference key names and a check that the active network is present and connected.
 */
package com.belreza.commandos

import android.content.Context
import android.net.ConnectivityManager

object Utils {
    object CONSTANTS {
        const val IS_TOKEN_UPDATED = "is_token_updated"
        const val PUSH_WOOSH_TOKEN = "push_woosh_token"
    }

    fun checkInternet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // A null active network gives false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
