/* Stand-in for the GDT (Tencent) ad SDK (not served by any reachable registry): the frame that
   wraps the views of a native ad. */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
