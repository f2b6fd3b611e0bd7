/*
 * Points the control config at data/dcloud_control.xml under the base resource root, then runs the
 * parent startup and pre-initializes third-party SDKs for the market channel.
 */
package com.j.bbb;

import com.j.bbb.utils.AppUtil;
import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.third.ThirdSdkManager;

import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.common.util.BaseInfo;

public class JcnApplication extends JcnLibApplication {

    @Override
    public void onCreate() {
        // 修改控制配置文件路径
        changeOpenConfig();

        // Runs after the path change, so parent startup sees the new control path.
        super.onCreate();

        ThirdSdkManager.getInstance().preInitSdk(AppUtil.getMarketChannel());
    }

    private void changeOpenConfig() {
        // 配置文件路径
        String path = DeviceInfo.sBaseResRootPathName + "data/dcloud_control.xml";
        BaseInfo.sBaseControlPath = path;
    }
}
