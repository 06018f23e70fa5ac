// Stand-in for HMS Push's RemoteMessage (com.huawei.hms.push): a received push message (sender and data).
package com.huawei.hms.push;

public class RemoteMessage {
    private final String from;
    private final String data;

    public RemoteMessage(String from, String data) {
        this.from = from;
        this.data = data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{from=" + from + ", data=" + data + "}";
    }
}
