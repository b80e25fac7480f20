/* Stand-in for Umeng share PlatformConfig: keeps each platform's app key and secret. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String[]> configs = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String id, String secret) {
        configs.put(SHARE_MEDIA.WEIXIN, new String[]{id, secret});
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{id, secret});
    }
}
