/*
 * Once the MediaPlayer of the given VideoView is prepared, sets it to loop and starts the view, so
 * the clip replays without end.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class VideoLoopListener implements MediaPlayer.OnPreparedListener {
    public final VideoView videoView;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        videoView.start();
    }

    public VideoLoopListener(VideoView videoView) {
        this.videoView = videoView;
    }
}
