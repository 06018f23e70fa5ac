/*
 * Keeps one shared LiveData per key, created the first time the key is asked for. A Channel counts
 * its setValue calls, and each observer wrapper remembers that count at subscription time. This
 * lets the wrapper skip the stored value that LiveData would otherwise replay to a new observer.
 */
package com.talteto.socialapp.utils.event;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Named channels of events that screens observe with their lifecycle. An observer gets the events
 * sent after it started observing, not one sent before.
 */
public class LiveBus {
    private static final LiveBus INSTANCE = new LiveBus();
    private final Map<String, Channel<Object>> channels = new HashMap<>();

    public static LiveBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        // The type argument is never checked, so every caller of one key must agree on its type.
        return (MutableLiveData<T>) channel;
    }

    private static class Channel<T> extends MutableLiveData<T> {
        private int sent;

        @Override
        public void setValue(T value) {
            sent++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            // The count sits in a one-element array so the lambda can update it. After two sends,
            // an observer starts at 2 and is first called when sent reaches 3.
            int[] seen = {sent};
            super.observe(owner, value -> {
                if (sent > seen[0]) {
                    seen[0] = sent;
                    observer.onChanged(value);
                }
            });
        }
    }
}
