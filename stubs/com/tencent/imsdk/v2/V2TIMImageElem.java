// Stand-in for the Tencent IM SDK's V2TIMImageElem: an image message's picture: the file it is sent
// from, and once sent, the image on the server.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem {
    String path;
    final List<V2TIMImage> imageList = new ArrayList<>();

    public List<V2TIMImage> getImageList() {
        return imageList;
    }
}
