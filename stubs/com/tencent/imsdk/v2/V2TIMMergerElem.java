// Stand-in for the Tencent IM SDK's V2TIMMergerElem: a merged record of messages: its title and the
// lines that sum it up.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMergerElem {
    String title;
    List<String> abstractList;

    public String getTitle() {
        return title;
    }

    public List<String> getAbstractList() {
        return abstractList;
    }
}
