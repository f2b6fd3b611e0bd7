/* Stand-in for the Xiaohongshu share SDK (not served by any reachable registry): a video
   given by its url or path. */
package com.xingin.xhssharesdk.model.sharedata;

public class XhsVideoResourceBean {

    private final String url;

    private XhsVideoResourceBean(String url) {
        this.url = url;
    }

    public static XhsVideoResourceBean fromUrl(String url) {
        return new XhsVideoResourceBean(url);
    }
}
