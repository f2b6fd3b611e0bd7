/*
 * Common contract for payment payloads: each exposes a prepay_id string.
 */
package com.j.jcnlibrary.third.impl.pay

interface IPayData {
    val prepay_id: String
}
