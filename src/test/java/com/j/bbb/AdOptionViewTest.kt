/*
 * Robolectric test of the ad option view, from the JS call through to the close event. It sets the
 * option info through the runtime's setAdOptionViewInfo with a visibility flag, an icon file and
 * an HTML label. It checks that the app's entry screen gets no view, and that a plain Activity
 * gets a visible one with the styled label and a loaded icon. Tapping the view should finish the
 * screen and post onCloseAdForced with a totalTime that leaves out paused time. A last call with
 * false yields a gone view.
 */
package com.j.bbb

import android.app.Activity
import android.graphics.Bitmap
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.j.bbb.activity.JcnAppEntryActivity
import com.j.jcnlibrary.R
import com.j.jcnlibrary.ui.view.AdOptionView
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The ad option view on the screens of ad SDKs. */
class AdOptionViewTest : AppTest() {

    /**
     * Looks only at direct children of the decor view, which is where the lifecycle callbacks add
     * the view.
     */
    private fun optionViewOf(activity: Activity): AdOptionView? =
        (activity.window.decorView as ViewGroup).let { decor -> (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<AdOptionView>().firstOrNull() }

    @Test
    fun adScreensGetTheViewWhoseTapClosesThemWithTheShownTime() {
        val icon = File(app.filesDir, "logo.png")
        FileOutputStream(icon).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        runtime.call("setAdOptionViewInfo", jsonArgs(true, icon.path, "<font size=\"20\" color=\"#ff0000\">跳过</font>广告"))

        // the app's own screens never get it; another SDK's screen (here a plain Activity) does
        assertNull(optionViewOf(Robolectric.buildActivity(JcnAppEntryActivity::class.java).setup().get()))
        val shownFrom = System.currentTimeMillis()
        val ad = Robolectric.buildActivity(Activity::class.java).setup()
        val view = optionViewOf(ad.get())!!
        assertEquals(View.VISIBLE, view.visibility)
        val label = view.findViewById<TextView>(R.id.title_textView)!!.text as Spanned
        assertEquals("跳过广告", label.toString())
        val size = label.getSpans(0, label.length, AbsoluteSizeSpan::class.java).single()
        // The size span covers the two characters inside the font tag (offsets 0 to 2), with size
        // 20 and dip true, as CustomerTagHandler sets it.
        assertEquals(listOf(20, true, 0, 2), listOf(size.size, size.dip, label.getSpanStart(size), label.getSpanEnd(size)))
        assertEquals(0xffff0000.toInt(), label.getSpans(0, 2, ForegroundColorSpan::class.java).single().foregroundColor)
        assertNotNull(await { view.findViewById<ImageView>(R.id.iv_icon)!!.drawable })

        // a second of the time shown is spent in the background, and does not count
        ad.pause()
        Thread.sleep(1000)
        ad.resume()
        view.performClick()
        // Upper bound for totalTime: wall time since just before the screen was built, minus the
        // paused second. If paused time were counted, totalTime would exceed it.
        val inFront = System.currentTimeMillis() - shownFrom - 1000
        val totalTime = org.json.JSONObject(lastEvent("onCloseAdForced")).getLong("totalTime")
        assertTrue("totalTime $totalTime, in front at most $inFront", totalTime in 0..inFront)
        assertTrue(ad.get().isFinishing)

        // once the ad screen is gone, its view no longer listens to the app's screens
        val listeners = android.app.Application::class.java.getDeclaredField("mActivityLifecycleCallbacks").apply { isAccessible = true }.get(app) as List<*>
        ad.destroy()
        assertTrue(listeners.none { it!!.javaClass.name.startsWith(AdOptionView::class.java.name) })

        runtime.call("setAdOptionViewInfo", jsonArgs(false, icon.path, "x"))
        assertEquals(View.GONE, optionViewOf(Robolectric.buildActivity(Activity::class.java).setup().get())!!.visibility)
    }

    private fun jsonArgs(vararg args: Any): String = com.alibaba.fastjson.JSON.toJSONString(args)
}
