// Stand-in for the Unity engine's player view, a host that is not here: a plain solid field that keeps whether it runs.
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
