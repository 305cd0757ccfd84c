// Stand-in for the Unity engine's player view, a host program that is not here:
// it shows a plain solid field and keeps whether the activity has it running.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class UnityPlayer extends View {
    private boolean running;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(38, 50, 56));
        setFocusable(true);
    }

    public void resume() { running = true; }

    public void pause() { running = false; }

    public void destroy() { running = false; }

    public boolean isRunning() { return running; }
}
