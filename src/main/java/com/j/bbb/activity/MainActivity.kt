/*
 * Entry screen that inflates its binding, sends login-button taps to onClick and initialises the
 * quick-login SDK part on creation. Each tap logs the channel name and starts a file download.
 */
package com.j.bbb.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.j.bbb.R
import com.j.bbb.databinding.ActivityMainBinding
import com.j.jcnlibrary.third.ThirdSdkManager
import com.j.jcnlibrary.third.impl.onekey.OneKeyLoginImpl
import com.j.jcnlibrary.third.inner.ThirdType
import com.j.jcnlibrary.utils.DownloadUtil

class MainActivity : AppCompatActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val binding = ActivityMainBinding.inflate(this.layoutInflater)
        binding.btnLogin.setOnClickListener(this)
        setContentView(binding.root)
        val oneKey = ThirdSdkManager.getInstance().getThirdPart(ThirdType.QUICKLOGIN)
        // The cast expects the QUICKLOGIN part to be a OneKeyLoginImpl; any other type throws
        // ClassCastException here.
        val impl = oneKey as OneKeyLoginImpl
        impl.initQuickLogin(this)
    }

    override fun onClick(v: View?) {
        Log.d("MainActivity",getString(R.string.channelName))
        DownloadUtil.getInstance().createDownload("https://files.example/fs/b0004gg8u.apk")
    }
}
