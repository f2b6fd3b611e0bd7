/* Stand-in for the Xiaohongshu share SDK (not served by any reachable registry): an image
   given by its url or path. */
package com.xingin.xhssharesdk.model.sharedata;

public class XhsImageResourceBean {

    private final String url;

    private XhsImageResourceBean(String url) {
        this.url = url;
    }

    public static XhsImageResourceBean fromUrl(String url) {
        return new XhsImageResourceBean(url);
    }
}
