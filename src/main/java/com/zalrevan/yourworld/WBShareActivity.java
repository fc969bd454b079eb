/*
 * Adds nothing; all behaviour comes from the share library's WBShareCallBackActivity.
 */
package com.zalrevan.yourworld;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
