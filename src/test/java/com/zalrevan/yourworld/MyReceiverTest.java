/*
 * Switches the active network in the shadow ConnectivityManager and broadcasts CONNECTIVITY_ACTION
 * so the manifest receiver runs. After each change the test checks that the stored canaddpicture
 * matches AppWord.ISCANDOWNLOADPICTURE. The stored canrecive switch decides the mobile-data case.
 */
package com.zalrevan.yourworld;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import tool.ShardPreferencesTool;

/**
 * The manifest's connectivity receiver decides on each change whether pictures may be loaded:
 * always on Wi-Fi, on mobile data only while the user allows it, never without a network.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		// The flag is static and outlives the test, so it is set back to true for the tests that
		// follow.
		AppWord.ISCANDOWNLOADPICTURE = true;
	}

	/**
	 * A null type means no active network at all.
	 */
	private boolean changeTo(Integer type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// The default is the opposite of the current flag, so if the receiver never stored the key
		// the assertion below fails.
		boolean stored = ShardPreferencesTool.getshare(app, "canaddpicture", !AppWord.ISCANDOWNLOADPICTURE);
		assertTrue(stored == AppWord.ISCANDOWNLOADPICTURE);
		return stored;
	}

	@Test
	public void picturesFollowTheNetworkAndTheMobileDataSwitch() {
		// With canrecive false, mobile data must not allow pictures.
		ShardPreferencesTool.saveshare(app, "canrecive", false);
		assertFalse(changeTo(ConnectivityManager.TYPE_MOBILE));
		assertTrue(changeTo(ConnectivityManager.TYPE_WIFI));
		assertFalse(changeTo(null));
		ShardPreferencesTool.saveshare(app, "canrecive", true);
		assertTrue(changeTo(ConnectivityManager.TYPE_MOBILE));
	}
}
