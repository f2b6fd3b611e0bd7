/*
 * Douyin entry point for this package; all behavior comes from DouYinEntryCommonActivity.
 */
package com.j.chup.douyinapi;

import com.j.bbb.douyinapi.DouYinEntryCommonActivity;

public class DouYinEntryActivity extends DouYinEntryCommonActivity {

}
