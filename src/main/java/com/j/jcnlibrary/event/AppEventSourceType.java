package com.j.jcnlibrary.event;

/**
 * Native events sent to the uni-app; the JS side listens for each by its name.
 */
public enum AppEventSourceType {
    openScheme,
    openTagsWxtInfo,
    onWeChatPayResult,
    onReceiveClientId,
    onReceiveOaid,
    oneKeyClick,
    oneKeyCreate,
    onCloseAdForced
}
