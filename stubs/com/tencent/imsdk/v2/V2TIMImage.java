// Stand-in for the Tencent IM SDK's V2TIMImage: one picture of an image message, on the server.
package com.tencent.imsdk.v2;

public class V2TIMImage {
    String url;

    public String getUrl() {
        return url;
    }
}
