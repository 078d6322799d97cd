// Stand-in for the Umeng share SDK, an outside share/WeChat service (not served by the registry): only the members this app calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
