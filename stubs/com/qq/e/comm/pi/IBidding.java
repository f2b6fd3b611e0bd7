/* Stand-in for the GDT (Tencent) ad SDK (not served by any reachable registry): an ad that takes
   the price it won its bidding at. */
package com.qq.e.comm.pi;

public interface IBidding {
    void setBidECPM(int price);
}
