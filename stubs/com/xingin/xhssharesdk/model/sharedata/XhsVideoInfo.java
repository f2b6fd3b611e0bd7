/* Stand-in for the Xiaohongshu share SDK (not served by any reachable registry): the video of
   a note and its cover image. */
package com.xingin.xhssharesdk.model.sharedata;

public class XhsVideoInfo {

    private final XhsVideoResourceBean video;
    private final XhsImageResourceBean cover;

    public XhsVideoInfo(XhsVideoResourceBean video, XhsImageResourceBean cover) {
        this.video = video;
        this.cover = cover;
    }
}
