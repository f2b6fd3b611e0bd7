/*
 * Contract for starting a payment from a serialized order string.
 */
package com.j.jcnlibrary.third.impl.pay;

public interface IPay {
    boolean openToPay(String data);
}
