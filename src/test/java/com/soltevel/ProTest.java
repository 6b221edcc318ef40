/*
 * Tests the paid features: the activation-key screen reached from the pay screen, purchases fed
 * through Billing's static handlePurchase, the billing client's release on destroy, and the
 * upgrade bought with coins. PRO state is read through Utils.isPRO. AppRun clears the PRO flags
 * and sets 200 coins before each test, so every case starts as a free user.
 */
package com.soltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.billingclient.api.Purchase;
import com.soltevel.config.R;
import com.soltevel.launch.BLauncher;
import com.soltevel.pro.ActivateKey;
import com.soltevel.pro.Billing;
import com.soltevel.pro.Coins;
import com.soltevel.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProTest extends AppRun {

	static Billing openPayScreen() {
		BLauncher launcher = startApp();
		launcher.findViewById(R.id.lPro).performClick();
		return next(launcher, Billing.class);
	}

	static ActivateKey openKeyScreen() {
		Billing billing = openPayScreen();
		// bTop on the pay screen leads to the key screen.
		billing.findViewById(R.id.bTop).performClick();
		return next(billing, ActivateKey.class);
	}

	@Test
	public void keyScreenShowsTheSameThreeDigitId() {
		ActivateKey key = openKeyScreen();
		assertEquals(View.VISIBLE, key.findViewById(R.id.lKey).getVisibility());
		assertEquals(View.GONE, key.findViewById(R.id.bPremium).getVisibility());
		String id = text(key, R.id.tID);
		// The ID is three digits with no leading zero, and opening the screen again must show the
		// same one.
		assertTrue(id, id.matches("ID:[1-9][0-9][0-9]"));
		assertEquals(id, text(openKeyScreen(), R.id.tID).trim());
	}

	@Test
	public void wrongOrEmptyCodeIsRefused() {
		ActivateKey key = openKeyScreen();
		// Each code must produce the invalid-code toast. After both, the screen stays open, no
		// premium file exists and the user is still not PRO.
		for (String code : new String[] {"00000000", ""}) {
			((EditText) key.findViewById(R.id.eActivationCode)).setText(code);
			key.findViewById(R.id.bKeyGo).performClick();
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid activation code"));
		}
		assertFalse(key.isFinishing());
		assertFalse(key.getFileStreamPath(ActivateKey.premiumFile).exists());
		assertFalse(Utils.isPRO(key));
	}

	@Test
	public void closedPayScreenEndsItsBillingConnection() {
		// Destroying the pay screen must clear the static client.
		Robolectric.buildActivity(Billing.class).setup().destroy();
		assertNull(Billing.billingClient);
	}

	@Test
	public void premiumButtonEndsUnpaid() {
		Billing billing = openPayScreen();
		billing.findViewById(R.id.bPremium).performClick();
		// The product lookup runs on the main looper, and the expected end is the not-found toast
		// with no PRO granted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Purchase Item not found", ShadowToast.getTextOfLatestToast());
		assertFalse(Utils.isPRO(billing));
	}

	@Test
	public void purchasedPremiumMakesProAndHidesTheProButtonAndAds() throws Exception {
		Billing billing = openPayScreen();
		// The first record must leave the user free; the one below, differing only in
		// purchaseState, must make them PRO.
		Billing.handlePurchase(new Purchase("{\"productId\":\"premium\",\"purchaseState\":4,\"purchaseToken\":\"t\"}", ""));
		assertFalse(Utils.isPRO(billing));
		Billing.handlePurchase(new Purchase("{\"productId\":\"premium\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", ""));
		assertTrue(Utils.isPRO(billing));

		// A fresh launcher reads the new PRO state and hides both the PRO entry and the ad banner.
		BLauncher launcher = startApp();
		assertEquals(View.GONE, launcher.findViewById(R.id.lPro).getVisibility());
		assertEquals(View.GONE, launcher.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void startupQueryAcknowledgesAPurchaseWithNoPayScreenOpen() throws Exception {
		// Clearing the static client and listener sets up a start where the pay screen was never
		// opened. The purchase must still grant PRO once the app has started.
		Billing.billingClient = null;
		Billing.ackPurchaseResponseListener = null;
		BLauncher launcher = startApp();
		Billing.handlePurchase(new Purchase("{\"productId\":\"premium\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":false}", ""));
		assertTrue(Utils.isPRO(launcher));
	}

	@Test
	public void coinsUnlockTheUpgradeAtSixHundred() {
		// 200 coins come from resetStatics and the upgrade needs 600, so 400 remain and the button
		// is disabled.
		Coins coins = Robolectric.buildActivity(Coins.class).setup().get();
		assertEquals("200", text(coins, R.id.tCoins));
		assertEquals("More coins needed to unlock : 400", text(coins, R.id.tRemaining));
		assertFalse(coins.findViewById(R.id.bFreeUpgrade).isEnabled());

		Coins.addCoins(coins, 400);
		// Rebuilt so the screen reads the new total of 600.
		coins = Robolectric.buildActivity(Coins.class).setup().get();
		assertEquals("600", text(coins, R.id.tCoins));
		Button upgrade = coins.findViewById(R.id.bFreeUpgrade);
		upgrade.performClick();
		assertEquals("Upgraded", upgrade.getText().toString());
		// isPRO must still be true after the static flag is cleared, so the upgrade is also
		// recorded somewhere else.
		Billing.PRO_COINS = false;
		assertTrue(Utils.isPRO(coins));
	}
}
