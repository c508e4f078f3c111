/*
 * Opens a video card from the dashboard and checks PlayerActivity: it gives the card's URL to the
 * VideoView and starts it, shows a progress bar until the video is prepared, and finishes when
 * playback completes.
 */
package com.evnoren.evohelp.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.evnoren.evohelp.Host;
import com.evnoren.evohelp.MainActivity;
import com.evnoren.evohelp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void videoCardPlaysItsUrlUntilTheEnd() {
        MainActivity dashboard = Host.startDashboard();
        Host.card(dashboard, "Using the remote").performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // ShadowVideoView records the path and the requested state instead of playing anything.
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.mVideoView));
        assertEquals("https://data.example/gameboxhelp/videos/remote.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        View progress = activity.findViewById(R.id.player_pb);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // The listeners are called by hand because nothing plays; passing null works only while
        // they don't use their MediaPlayer argument.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, progress.getVisibility());
        video.getOnCompletionListener().onCompletion(null);
        // isFinishing shows that the activity called finish on completion.
        assertTrue(activity.isFinishing());
    }
}
