// Stand-in for the Tencent IM SDK's V2TIMGroupApplicationResult: the requests to join groups.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupApplicationResult {
    List<V2TIMGroupApplication> groupApplicationList = new ArrayList<>();

    public List<V2TIMGroupApplication> getGroupApplicationList() {
        return groupApplicationList;
    }
}
