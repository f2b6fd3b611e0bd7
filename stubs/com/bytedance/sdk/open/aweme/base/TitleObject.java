/* Stand-in for the Douyin open SDK (not served by any reachable registry): the titles
   of a share request. */
package com.bytedance.sdk.open.aweme.base;

public class TitleObject {

    public String shortTitle;
    public String title;
}
