// Stand-in for ShareSDK (not served by any registry here): the SinaWeibo share target.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME, 3);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
