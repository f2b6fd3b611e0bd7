/*
 * Mutable holder of a visibility flag plus icon and text strings.
 */
package com.j.jcnlibrary.model

data class OptionViewInfo(
    var show: Boolean,
    var icon: String,
    var text: String
)
