// Stand-in for the YouTube Android Player API, whose player the YouTube app provides on a device.
package com.google.android.youtube.player;

import android.app.Activity;

/** The activity that hosts YouTubePlayerViews. */
public class YouTubeBaseActivity extends Activity {
}
