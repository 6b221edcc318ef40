/*
 * Runs the in-app purchase screen and the purchase handling shared with the rest of the app, built
 * on the Play Billing library. onCreate wires the buttons, builds a BillingClient whose
 * purchases-updated listener passes each reported purchase to handlePurchase, and starts the
 * connection. A purchase button goes through launchBillingFlow, then querySkuDetailsAsync, then
 * the store's purchase UI, and the result comes back to that listener. handlePurchase acknowledges
 * a completed purchase and hands its SKUs to checkSKUConfigurePremium, which sets the static PRO
 * flags and, for the one-time SKU, writes the marker file that ActivateKey.checkPremiumFile reads.
 * The static billingClient, ackPurchaseResponseListener and thisContext are shared state, set by
 * onCreate or getPurchaseDetails, and the static helpers depend on them.
 */
package com.soltevel.pro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.soltevel.config.R;
import com.soltevel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Billing extends Activity{

	// launch billing flow when billing client is ready and connected to Playstore
	public static BillingClient billingClient;
	// one time purchase
	public static String SKU_ONE_TIME_PURCHASE = "premium";
	/**
	 * launchBillingFlow tests for the in-app ids with ==, so callers must pass these same fields
	 * rather than equal strings built elsewhere; any other string is queried as a subscription.
	 */
	public static String SKU_MONTHLY_RENEWAL = "monthly_sana";
	public static String SKU_BIT_PURCHASE = "bit";
	public static String LOG_TAG = "Billing";
	ImageView bTop;
	Button bHelp;
	Button bPro;
	Button bSubscribe;
	/**
	 * Context that checkSKUConfigurePremium uses to write the premium file; it is assigned at the
	 * end of onCreate and of getPurchaseDetails.
	 */
	public static Context thisContext;
	
	public static AcknowledgePurchaseResponseListener ackPurchaseResponseListener;
	private PurchasesUpdatedListener purchasesUpdatedListener; 
	
	/**
	 * Set by ActivateKey.checkPremiumFile when the marker file contains "PREMIUM"; like the flags
	 * below it lives only in memory for this process.
	 */
	static public boolean PRO_CODE_ACTIVATED = false;
	static public boolean PRO_COINS = false; // activation via coins

	/**
	 * Set only by checkSKUConfigurePremium, which persists nothing for the monthly SKU, so after a
	 * restart it is true again only once getPurchaseDetails has reported the subscription.
	 */
	static public boolean PRO_MONTHLY = false; // monthly subscription via the app
	static public boolean PRO_LIFE = false; // life long subscription via the app
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ActivateKey uses the same layout and hides the two purchase buttons; here they stay as
		// the layout defines them.
		setContentView(R.layout.payscreen);		

		bTop = (ImageView) findViewById(R.id.bTop);
		bHelp = (Button) findViewById(R.id.bHelp);
		bPro = (Button) findViewById(R.id.bPremium);
		bSubscribe = (Button) findViewById(R.id.bSubscribe);
		
		// Learn More - email to us
		bHelp.setOnClickListener(
				new View.OnClickListener(){
					public void onClick(View v){
						Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
								Uri.fromParts("mailto", "help@support.example", null));
						sendIntent.putExtra(Intent.EXTRA_SUBJECT,
								"Activation of "+ getResources().getString(R.string.app_name));
						try{
							startActivity(Intent.createChooser(sendIntent, "Send email .."));
						}catch (ActivityNotFoundException e) {
							Toast.makeText(Billing.this,"Email app not found, write to us at feedback@company.example", Toast.LENGTH_SHORT).show();
						}
						
					}
				});

		// one time purchase BUTTON
		bPro.setOnClickListener(
				new View.OnClickListener(){
					public void onClick(View v){
						launchBillingFlow(SKU_ONE_TIME_PURCHASE);
					}
				});

		// subscription renewal BUTTON
		bSubscribe.setOnClickListener(
				new View.OnClickListener(){
					public void onClick(View v){
						launchBillingFlow(SKU_MONTHLY_RENEWAL);
					}
				});

		// Learn more ; Input the ActivationCode 3 digit -> 8 digit
		bTop.setOnClickListener (  
				new View.OnClickListener(){
					@Override
					public void onClick(View arg0)	{
						// Finishing first replaces this screen with ActivateKey; onDestroy then
						// ends the connection and nulls the static billingClient.
						finish();
						Intent myIntent = new Intent(Billing.this, ActivateKey.class); 
						startActivity(myIntent);
					}
				});

		// Global callbacks instantiations
		// purchase responses
		purchasesUpdatedListener = new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(BillingResult billingResult,
					List<Purchase> purchases) {
				// An OK result can still carry a null list, so both conditions are needed before
				// iterating; every other response code is only logged and the user sees nothing.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
					Log.v(LOG_TAG,"onPurchaseUpdated OK : "+billingResult);
					for (Purchase purchase : purchases) {
						handlePurchase(purchase);
					}
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
					// Handle an error caused by a user cancelling the purchase flow.
					Log.v(LOG_TAG,"onPurchaseUpdated USER_CANCELLED : "+billingResult);
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ) {
					Log.v(LOG_TAG,"onPurchaseUpdated ITEM OWNED ALREADY");
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ) {
					Log.v(LOG_TAG,"onPurchaseUpdated BILLING UNAVAIALBLE");
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ) {
					Log.v(LOG_TAG,"onPurchaseUpdated ITEM UNAVAIALBLE");
				} else {
					// Handle other error codes.
					Log.v(LOG_TAG,"onPurchaseUpdated ERROR UNKNOWN");
				}				
			}
		};


		// Kept in a static field because handlePurchase is static and passes it to
		// acknowledgePurchase; it only logs the result.
		ackPurchaseResponseListener = new AcknowledgePurchaseResponseListener() { 
			@Override
			public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					Log.v(LOG_TAG,"ackPurchaseResponseListener - Billing ACKNOWLEDGED");
				}else{
					Log.v(LOG_TAG,"onAckPurchaseResponse : "+billingResult);
				}
			}
		};

		// Build Billing object
		billingClient = BillingClient.newBuilder(this)
				.setListener(purchasesUpdatedListener)
				.enablePendingPurchases()
				.build();

		// Now connect to Service
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
					// The BillingClient is ready. You can query purchases here.
					Log.v(LOG_TAG,"onBilling Setup Finished .. ready to launch Billing flow");
				}
				else{
					Log.v(LOG_TAG,"onBilling Setup Finished .. Errors, returning");
				}
			}
			@Override
			public void onBillingServiceDisconnected() {
				Log.v(LOG_TAG,"onBilling Service Disconnected .. TODO: Restart the connection on next request");
			}
		});

		thisContext = this;
		
	}

	// launch via skuType = ("subs") or ("inapp") and sku
	private void launchBillingFlow(String sku) {

		Log.v(LOG_TAG,"launchBillingFlow : Initiated");
		// SkuDetails for purchases are built from Sku List
		List<String> skuList = new ArrayList<> ();
		skuList.add(sku);
		SkuDetailsParams.Builder skuDetailsParams =  SkuDetailsParams.newBuilder();

		// Picks the product type for the query, for example SKU_ONE_TIME_PURCHASE gives INAPP and
		// SKU_MONTHLY_RENEWAL gives SUBS.
		if (sku == SKU_BIT_PURCHASE || sku== SKU_ONE_TIME_PURCHASE)
			skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
		else
			skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

		// leads to onSkuDetailsResponse
		billingClient.querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
				// only one sku is passed, the first entry is used
				if ( skuDetailsList == null || skuDetailsList.isEmpty() ){
					Log.e(LOG_TAG,"launchBillingFlow : skuDetailsList is empty !");
					Toast.makeText(Billing.this,"Purchase Item not found",Toast.LENGTH_SHORT).show();
					return;
				}
				Log.v(LOG_TAG,"launchBillingFlow : onSkuDetailsResponse : "+billingResult);

				// Only one SKU was queried, so the first entry is the product; launchBillingFlow
				// opens the store UI and its returned code only tells whether the UI started.
				BillingFlowParams flowParams = BillingFlowParams.newBuilder()
						.setSkuDetails(skuDetailsList.get(0))
						.build();
				int responseCode;
				Log.v(LOG_TAG,"launchBillingFlow : About to initiate launchBillingFlow");
				responseCode = billingClient.launchBillingFlow(Billing.this, flowParams).getResponseCode();
				// the result of the purchase arrives in purchasesUpdatedListener
				Log.v(LOG_TAG,"launchBillingFlow : responseCode : "+responseCode);
			}
		});

	}

	// handles a purchase reported by the purchase listeners, acknowledging it if needed
	static public void handlePurchase(Purchase purchase) {
		// A pending purchase is left unacknowledged and unlocks nothing; only a report in
		// PURCHASED state reaches the code below.
		if ( purchase.getPurchaseState() == Purchase.PurchaseState.PENDING ){
			Log.v(LOG_TAG,"handlePurchase - PENDING PURCHASE");
			return;
		}
		else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
			Log.v(LOG_TAG,"handlePurchase - UNSPECIFIED STATE ERR1");
			return;
		}  
		else if ( purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
			// Purchasing complete, either Single purchase or subscription
			Log.v(LOG_TAG,"handlePurchase - PURCHASED");
		}
		else {
			Log.v(LOG_TAG,"handlePurchase - UNSPECIFIED STATE ERR2");
			return;
		}
		// acknowledge the purchase if not yet acknowledged
		if (!purchase.isAcknowledged()) {
			AcknowledgePurchaseParams acknowledgePurchaseParams =
					AcknowledgePurchaseParams.newBuilder()
					.setPurchaseToken(purchase.getPurchaseToken())
					.build();
			Log.v(LOG_TAG,"handlePurchase - Billing client Acknowledging purchase");
			// leads to onAckPurchaseResponse - for checking errors
			billingClient.acknowledgePurchase(acknowledgePurchaseParams, 
					ackPurchaseResponseListener);
		}

		// find out bought sku
		ArrayList<String> aL = purchase.getSkus();
		if ( aL.size()==0 ){
			Log.i(LOG_TAG,"handlePurchase - NOTHING PURCHASED (aL=0)");
			return;
		}
		if ( aL.size() >= 1 ) { // one element
			String sku = aL.get(0).toString();
			checkSKUConfigurePremium(sku);
		}
		if ( aL.size() >= 2 ) { // second element
			String sku = aL.get(1).toString();
			checkSKUConfigurePremium(sku);
		}

	}

	// logic to configure what user bought
	static public void checkSKUConfigurePremium(String sku){
		Log.i(LOG_TAG,"checkSKUConfigurePremium : SKU="+sku);
		// matches treats the id as a regular expression over the whole string; for these plain ids
		// that means an exact match, so "premium" unlocks but "premium2" does not, and "bit"
		// changes nothing here.
		if ( sku.matches(SKU_ONE_TIME_PURCHASE) ) {
			PRO_LIFE = true;
			// Only the lifetime purchase is persisted, as the "PREMIUM" marker that
			// ActivateKey.checkPremiumFile looks for.
			Utils.savePrivateFile(thisContext,ActivateKey.premiumFile,"PREMIUM");
		}
		else if ( sku.matches(SKU_MONTHLY_RENEWAL)) {
			PRO_MONTHLY = true;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static client may also be the one getPurchaseDetails installed; nulling it lets a
		// later getPurchaseDetails put its own client in place.
		if ( billingClient != null ) {
			billingClient.endConnection();
			billingClient = null;
		}
	}

	// consume a one time purchase so that it can be bought again
	static public void consumePurchase (Purchase purchase) {
		// Consuming by token lets a one-time product be bought again; it runs on the static
		// billingClient, which must be set and connected, and only a successful result is logged.
		ConsumeParams consumeParams = ConsumeParams.newBuilder()
				.setPurchaseToken(purchase.getPurchaseToken())
				.build();

		ConsumeResponseListener listener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					// Handle the success of the consume operation.
					Log.v(LOG_TAG,"handlePurchase - CONSUMED");
				}
			}
		};

		Log.v(LOG_TAG,"handlePurchase - BillingResult OK, Consuming in async");
		// returns in onConsumeResponse
		billingClient.consumeAsync(consumeParams, listener);

	}
	
	// queries existing purchases and passes them to handlePurchase
	static public void getPurchaseDetails(Context thisContext) {
		
		// noop on purchase update response .. we dont need this here
		PurchasesUpdatedListener noop = new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(BillingResult billingResult,
					List<Purchase> purchases) {
			}
		};
		
		// response listener
		PurchasesResponseListener purRespListener = new PurchasesResponseListener() {
			@Override
			public void onQueryPurchasesResponse(BillingResult billingResult,
					List<Purchase> purchases) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					if ( purchases == null || purchases.size()== 0 ) {
						Log.v(LOG_TAG,"onQueryPurchasesResponse : Null Purchases "+billingResult);
						return;
					}
					Log.v(LOG_TAG,"onQueryPurchasesResponse OK : "+billingResult);
					for (Purchase purchase : purchases) {
						handlePurchase(purchase);
					}
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
					Log.v(LOG_TAG,"onQueryPurchasesResponse USER_CANCELLED : "+billingResult);
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ) {
					Log.v(LOG_TAG,"onQueryPurchasesResponse ITEM OWNED ALREADY");
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ) {
					Log.v(LOG_TAG,"onQueryPurchasesResponse BILLING UNAVAIALBLE");
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ) {
					Log.v(LOG_TAG,"onQueryPurchasesResponse ITEM UNAVAIALBLE");
				} else { 
					// Handle other error codes.
					Log.v(LOG_TAG,"onPurchaseUpdated  UNKNOWN STATE");
				} 
			}
		};
		
		// A fresh client is built on each call and queried directly; it becomes the shared client
		// only when none exists, with a logging-only acknowledge listener if none was set, so
		// handlePurchase can still acknowledge while the pay screen is closed.
		BillingClient bClient = BillingClient.newBuilder(thisContext)
		.setListener(noop)
		.enablePendingPurchases()
		.build();
		// handlePurchase acknowledges through the static client and listener, set by the pay screen when it is open
		if ( billingClient == null ) {
			billingClient = bClient;
			if ( ackPurchaseResponseListener == null )
				ackPurchaseResponseListener = billingResult -> Log.v(LOG_TAG,"onAckPurchaseResponse : "+billingResult);
		}
		
		bClient.startConnection(new BillingClientStateListener() { // async
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				// Both queries share one listener, so handlePurchase can run from two separate
				// responses, once for in-app products and once for subscriptions; if setup fails,
				// nothing is queried.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					// in app type
					bClient.queryPurchasesAsync("inapp", purRespListener);
					// subscribe type
					bClient.queryPurchasesAsync("subs",purRespListener);
				}
			}
			@Override
			public void onBillingServiceDisconnected() {
			}
		});
		
		// The parameter hides the static field, so the class name is needed here to store the
		// context that checkSKUConfigurePremium writes with.
		Billing.thisContext = thisContext;
	}

}
