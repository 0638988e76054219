/*
 * Starts a raw sound resource and has the player release itself when playback ends.
 */
package com.cytarel.core.app.utils;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays a short sound from the app's raw resources. */
public final class PlayVoice {
    private PlayVoice() {
    }

    public static void playVoice(Context context, int rawId) {
        MediaPlayer player = MediaPlayer.create(context, rawId);
        // MediaPlayer.create returns null when the resource cannot be prepared, and then nothing
        // plays.
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // No reference to the player is kept, so releasing it here is what frees it.
                mp.release();
            }
        });
        player.start();
    }
}
