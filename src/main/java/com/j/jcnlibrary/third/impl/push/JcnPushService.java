/*
 * Subclasses the Getui PushService without adding any behavior of its own.
 */
package com.j.jcnlibrary.third.impl.push;

import com.igexin.sdk.PushService;

public class JcnPushService extends PushService {}
