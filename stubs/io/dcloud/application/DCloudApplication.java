/* Stand-in for the DCloud uni-app runtime (not served by any reachable registry): the runtime's
   Application, which reads the control file to learn which uni-app to boot. */
package io.dcloud.application;

import android.app.Application;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import io.dcloud.common.util.BaseInfo;

public class DCloudApplication extends Application {
    private static final String TAG = "DCloud";

    @Override
    public void onCreate() {
        super.onCreate();
        readControlFile();
    }

    // Reads <hbuilder><apps><app appid="..."/></apps></hbuilder> from the assets and takes the
    // appid of the first app element as the boot app.
    private void readControlFile() {
        String path = BaseInfo.sBaseControlPath;
        if (path == null) {
            Log.d(TAG, "no control file path set, boot app stays " + BaseInfo.sDefaultBootApp);
            return;
        }
        try (InputStream in = getAssets().open(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "app".equals(parser.getName())) {
                    String appid = parser.getAttributeValue(null, "appid");
                    if (appid != null) {
                        BaseInfo.sDefaultBootApp = appid;
                        Log.d(TAG, "control file " + path + " boots app " + appid);
                        return;
                    }
                    break;
                }
                event = parser.next();
            }
            Log.d(TAG, "control file " + path + " names no app, boot app stays " + BaseInfo.sDefaultBootApp);
        } catch (IOException | XmlPullParserException e) {
            Log.d(TAG, "control file " + path + " unreadable (" + e + "), boot app stays " + BaseInfo.sDefaultBootApp);
        }
    }
}
