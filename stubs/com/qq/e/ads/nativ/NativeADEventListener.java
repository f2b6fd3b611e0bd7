/* Stand-in for the GDT (Tencent) ad SDK (not served by any reachable registry): the events of a
   native ad that the SDK reports. */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
