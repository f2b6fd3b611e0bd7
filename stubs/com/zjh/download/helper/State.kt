/* Stand-in for the zjh SimpleDownload coroutine library (not served by any reachable registry):
   the states of a download task. */
package com.zjh.download.helper

sealed class State {
    data object None : State()
    data object Waiting : State()
    data object Downloading : State()
    data object Failed : State()
    data object Stopped : State()
    data object Succeed : State()
}
