/* Stand-in for the Xiaohongshu share SDK (not served by any reachable registry): the note to
   share (video or images, title and content). */
package com.xingin.xhssharesdk.model.sharedata;

public class XhsNote {

    public XhsVideoInfo videoInfo;
    public XhsImageInfo imageInfo;
    public String title;
    public String content;
}
