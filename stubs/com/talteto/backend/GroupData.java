// Stand-in for the app's backend: what it keeps about a group beside the IM service's data (Store.im):
// the red-packet credit delay and the members barred from claiming red packets. Store.groupData(code).
package com.talteto.backend;

import java.util.LinkedHashSet;
import java.util.Set;

public class GroupData {
    public final String groupCode;
    /** Minutes before a claimed red packet is credited: 0, 3 or 5. */
    public int delayMinute;
    /** IM user ids barred from claiming red packets. */
    public final Set<String> forbidden = new LinkedHashSet<>();

    GroupData(String groupCode) {
        this.groupCode = groupCode;
    }
}
