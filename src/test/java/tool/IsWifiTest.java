package tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Wi-Fi, mobile data and no network, as the picture-download switch reads them. */
@RunWith(RobolectricTestRunner.class)
public class IsWifiTest {

    @Test
    public void wifiMobileAndNone() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(IsWifi.isWifi(context));
        assertTrue(IsWifi.flag);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(IsWifi.isWifi(context));
        assertTrue(IsWifi.flag);
        assertTrue(IsWifi.isNetworkAvailable(context));

        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(IsWifi.isWifi(context));
        assertFalse(IsWifi.flag);
        assertFalse(IsWifi.isNetworkAvailable(context));
    }
}
