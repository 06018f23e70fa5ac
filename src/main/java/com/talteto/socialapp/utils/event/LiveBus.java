package com.talteto.socialapp.utils.event;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Named channels of events, each a LiveData that screens observe with their lifecycle.
 */
public class LiveBus {
    private static final LiveBus INSTANCE = new LiveBus();
    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    public static LiveBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(key, channel);
        }
        return (MutableLiveData<T>) channel;
    }
}
