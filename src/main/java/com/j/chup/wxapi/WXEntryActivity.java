/*
 * WeChat callback entry for this package; handling is inherited from WXEntryCommonActivity.
 */
package com.j.chup.wxapi;

import com.j.bbb.wxapi.WXEntryCommonActivity;

public class WXEntryActivity extends WXEntryCommonActivity {
}
