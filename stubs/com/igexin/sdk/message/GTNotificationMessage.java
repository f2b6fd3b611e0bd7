/* Stand-in for the GeTui push SDK's notification message (not served by any reachable registry); only used as a type. */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
