// Stand-in for ShareSDK (not served by any registry here): the QZone share target.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME, 2);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
