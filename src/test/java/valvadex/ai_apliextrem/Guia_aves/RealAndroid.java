package valvadex.ai_apliextrem.Guia_aves;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The Android host's setup, named in robolectric.properties and shared by the tests and Start:
 * these empty shadows take the place of Robolectric's own shadows of the tab classes, so that the
 * real Android code runs there (they extend the shadows that shadowOf casts to), as on a device, and each tab starts its activity.
 */
public class RealAndroid {

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    /** A device names each network by its type ("WIFI", "MOBILE"); Robolectric's leave it null. */
    @Implements(NetworkInfo.class)
    public static class NamedNetworkInfo extends ShadowNetworkInfo {
        @RealObject
        private NetworkInfo info;

        @Implementation
        protected String getTypeName() {
            return ConnectivityManager.getNetworkTypeName(info.getType());
        }
    }

    /** Activities that the tabs start through ActivityThread are never SDK sandbox activities. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
