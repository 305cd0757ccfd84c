/*
 * Shows a UnityPlayer as the whole screen and passes the activity's resume, pause and destroy
 * callbacks on to it.
 */
package com.belreza.unitynative;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        mUnityPlayer.setContentDescription(getString(R.string.game_view_content_description));
        setContentView(mUnityPlayer);
        // Focus goes to the player view so it gets key input.
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is torn down before the activity's own teardown runs.
        mUnityPlayer.destroy();
        super.onDestroy();
    }
}
