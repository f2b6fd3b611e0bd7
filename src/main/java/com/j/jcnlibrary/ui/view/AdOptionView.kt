/*
 * Shows a tappable icon-and-text view that reports its visible time and then finishes the host
 * activity. setupWithInfo either hides the view or records the start time, registers lifecycle
 * callbacks that add up time spent paused, and fills the icon and HTML title. The click handler
 * subtracts that paused time from the elapsed time before posting the close event. create sets
 * margins from dimension resources, then calls setupWithInfo.
 */
package com.j.jcnlibrary.ui.view

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.j.jcnlibrary.R
import com.j.jcnlibrary.databinding.AdOptionViewBinding
import com.j.jcnlibrary.event.AppEventSourceType
import com.j.jcnlibrary.event.JcnAppEventManager
import com.j.jcnlibrary.model.OptionViewInfo
import com.j.jcnlibrary.utils.CustomerTagHandler
import com.j.jcnlibrary.utils.HtmlParser

class AdOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views are added straight into this
     * RelativeLayout.
     */
    private val binding = AdOptionViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var startTime: Long = 0 // 展示开始时间
    private var lastBackgroundTime: Long = 0 // 记录最近一次进入后台时间
    /**
     * Summed over every pause and resume pair, never reset here, and subtracted from elapsed time
     * on click.
     */
    private var backgroundTime: Long = 0 // 记录已经在后台多久

    fun setupWithInfo(activity: Activity, info: OptionViewInfo) {
        if (!info.show) {
            // 禁用展示
            visibility = GONE
            return
        }
        visibility = VISIBLE
        startTime = System.currentTimeMillis()
        // 进入后台时间
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                // Only the activity this view was built with counts; through create, context is
                // that activity.
                if (activity == context) {
                    lastBackgroundTime = System.currentTimeMillis()
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (activity == context) {
                    // The zero check skips a resume with no recorded pause, such as the first one;
                    // clearing it afterwards stops one gap being added twice.
                    if (lastBackgroundTime > 0) {
                        backgroundTime += System.currentTimeMillis() - lastBackgroundTime
                        lastBackgroundTime = 0
                    }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity == context) {
                    // Removes this callback once the host activity is destroyed, so it does not
                    // outlive it.
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
        })
        Glide.with(context).load(info.icon).into(binding.ivIcon)
        binding.titleTextView.text = HtmlParser.buildSpannedText(info.text, CustomerTagHandler())
        setOnClickListener {
            // Example: shown at 0 ms, paused at 10000, resumed at 25000 and tapped at 40000 gives
            // backgroundTime 15000 and totalTime 25000 ms.
            val totalTime = System.currentTimeMillis() - startTime - backgroundTime
            val pairs = hashMapOf<String, Any>().apply {
                put("totalTime", totalTime)
            }
            JcnAppEventManager.postMsg(AppEventSourceType.onCloseAdForced, pairs)
            activity.finish()
        }
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity, info: OptionViewInfo): AdOptionView {
            val optionView = AdOptionView(activity)
            // WRAP_CONTENT sizing with top and start margins read in pixels from the library's
            // dimension resources; LayoutParams here resolves to RelativeLayout's.
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = activity.resources.getDimensionPixelSize(
                R.dimen.option_view_margin_top
            )
            layoutParams.marginStart = activity.resources.getDimensionPixelSize(
                R.dimen.option_view_margin_start
            )
            optionView.layoutParams = layoutParams
            optionView.setupWithInfo(activity, info)
            return optionView
        }
    }
}
