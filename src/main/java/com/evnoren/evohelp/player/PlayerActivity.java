/*
 * Plays a video from the URL in the launching intent's "URL" extra, full screen with the action
 * bar hidden, using a VideoView with standard media controls. A progress bar is shown while the
 * stream prepares and is hidden by the prepared callback. The activity closes itself once playback
 * completes. D-pad presses on the video view are only logged.
 */
package com.evnoren.evohelp.player;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnoren.evohelp.R;

public class PlayerActivity extends AppCompatActivity {
    private String videoUrl="";
    private boolean playerState =false;
    private VideoView mVideoView;
   private ProgressBar player_pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        player_pb=findViewById(R.id.player_pb);
        getSupportActionBar().hide();
        // Only overrides the field's initial value when the extra exists, so setVideoPath never
        // receives null.
        if(getIntent().getStringExtra("URL")!=null){
            videoUrl = getIntent().getStringExtra("URL");
        }
        mVideoView = findViewById(R.id.mVideoView);
        mVideoView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode)
                {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        System.out.println("Detected Left");
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        System.out.println("Detected Play/Pause");
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        System.out.println("Detected Right");
                        break;
                }
                // Returning false leaves every key unconsumed, so the view and media controller
                // still handle it after logging.
                return false;
            }
        });
        //Creating MediaController
        MediaController mediaController= new MediaController(this);
        //specify the location of media file
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoPath(videoUrl);
        mVideoView.requestFocus();
        // Shown before start so the spinner covers the wait until the prepared callback below
        // hides it.
        player_pb.setVisibility(View.VISIBLE);
        mVideoView.start();

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player_pb.setVisibility(View.GONE);

            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Closing on completion returns the user to the previous screen instead of leaving
                // a stopped player.
                finish();
            }
        });

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
