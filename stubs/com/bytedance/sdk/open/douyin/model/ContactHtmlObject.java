/* Stand-in for the Douyin open SDK (not served by any reachable registry): a web page
   shared to Douyin contacts. */
package com.bytedance.sdk.open.douyin.model;

public class ContactHtmlObject {

    public String html;
    public String discription;
    public String thumbUrl;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
