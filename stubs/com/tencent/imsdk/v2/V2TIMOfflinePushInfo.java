// Stand-in for the Tencent IM SDK's V2TIMOfflinePushInfo: how a message shows as an offline push (no
// push service here, so it carries nothing).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
