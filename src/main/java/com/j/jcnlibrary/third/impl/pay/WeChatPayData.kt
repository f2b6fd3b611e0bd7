/*
 * Payment payload keyed by prepay_id; the other fields start empty.
 */
package com.j.jcnlibrary.third.impl.pay

data class WeChatPayData (override val prepay_id: String) : IPayData{
    val nonceStr: String = ""
    val timeStamp: String = ""
    val paySign: String =""
}
