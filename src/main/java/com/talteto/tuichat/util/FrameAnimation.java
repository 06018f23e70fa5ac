/*
 * Plays frames as the view's background on the main looper. The constructor posts the first frame,
 * and each frame schedules the next after duration ms. At the end it loops or stops. When
 * constructed on the main thread, a listener set right after construction is in place before the
 * first frame, because the post runs later. release drops every pending step.
 */
package com.talteto.tuichat.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows the frames one after another as the view's background, from construction on, once or
 * looping, until released.
 */
public class FrameAnimation {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView view;
    private final int[] frames;
    private final int duration;
    private final boolean loop;
    private AnimationListener listener;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();

        void onAnimationPause();
    }

    public FrameAnimation(ImageView view, int[] frames, int duration, boolean loop) {
        this.view = view;
        this.frames = frames;
        this.duration = duration;
        this.loop = loop;
        // Posted, not called, so setAnimationListener can be done before start.
        handler.post(() -> play(0));
    }

    private void play(int i) {
        // Fires at each pass through frame 0, so a looping animation gets onAnimationStart after
        // each onAnimationRepeat. frames must not be empty.
        if (i == 0 && listener != null) {
            listener.onAnimationStart();
        }
        view.setBackgroundResource(frames[i]);
        // With 3 frames and a duration of 100, the frames appear at 0, 100 and 200 ms, and a
        // one-shot run ends at 300 ms, leaving the last frame showing.
        handler.postDelayed(() -> {
            if (i + 1 < frames.length) {
                play(i + 1);
            } else if (loop) {
                if (listener != null) {
                    listener.onAnimationRepeat();
                }
                play(0);
            } else if (listener != null) {
                listener.onAnimationEnd();
            }
        }, duration);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Stops the frames; the listener hears of it as a pause. */
    public void release() {
        // The handler belongs to this object, so clearing it removes only this animation's steps,
        // including a first frame not yet shown.
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            // Fires even if the animation had already ended.
            listener.onAnimationPause();
        }
    }
}
