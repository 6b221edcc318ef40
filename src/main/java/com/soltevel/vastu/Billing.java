/*
 * Sells one-time products and a subscription through the Play Billing library and turns owned
 * products into an ads-removed flag. The static initBillingClient connects a client, queries owned
 * one-time and subscription purchases, and passes each one to handlePurchase. When the pay screen
 * opens, onCreate builds its own client, and that client's update listener passes purchases from
 * the premium and subscribe buttons along the same path. handlePurchase acknowledges through the
 * static billingClient and ackListener, then gives up to two product ids to checkSku. checkSku
 * sets Options.adsRemoved and, for the premium product, stores it in Prefs through the static
 * context. onDestroy ends and clears the static client.
 */
package com.soltevel.vastu;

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

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import core.HomeActivity;
import core.Prefs;

import java.util.ArrayList;
import java.util.List;

public class Billing extends Activity {
    /**
     * Built in onCreate and attached to the activity's own client, so results of billing flows
     * started from this screen arrive here.
     */
    private PurchasesUpdatedListener purchaseListener;

    /**
     * Shared by the static methods and the activity; initBillingClient fills it only while it is
     * null, and onCreate always replaces it.
     */
    public static BillingClient billingClient;
    public static AcknowledgePurchaseResponseListener ackListener;

    /**
     * Used by checkSku for Prefs; assigned by both initBillingClient and onCreate, each after its
     * client is built.
     */
    public static Context context;
    public static String TAG = "Billing";
    public static String PREMIUM_SKU="premium";
    public static String BIT_SKU="bit";
    public static String SUBSCRIPTION_SKU="monthly_sana";

    ImageView topImage;
    Button helpButton, premiumButton, subscribeButton;


    /**
     * matches needs the whole id to match the pattern, and these ids hold no regex metacharacters,
     * so it acts as equality. BIT_SKU and any other id change nothing. The subscription branch
     * writes nothing to Prefs, so that flag lasts only as long as the static field.
     */
    public static void checkSku(String purchaseSku) {
        Log.i(TAG, "checkSKUConfigurePremium : SKU="+purchaseSku);
        if (purchaseSku.matches(PREMIUM_SKU)) {
                Options.adsRemoved = true;
                Prefs.saveString(context, HomeActivity.purchaseKey , "PREMIUM");
        } else if (purchaseSku.matches(SUBSCRIPTION_SKU)) {
            Options.adsRemoved = true;
        }
    }

    public static void initBillingClient(Context context) {
        // Purchase updates on this background client are ignored; owned purchases are picked up
        // only through the queries started after setup.
        PurchasesUpdatedListener discardListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                // do nothing
            }
        };

        PurchasesResponseListener purchasedQueryListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                int responseCode=billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // An OK result with no purchases means nothing is owned, so nothing is handled
                    // and no flag is set.
                    if (purchases == null || purchases.size() == 0) {
                        Log.v(TAG, "onQueryPurchasesResponse : Null Purchases "+billingResult);
                        return;
                    }
                    Log.v(TAG, "onQueryPurchasesResponse OK : "+billingResult);
                    for (Purchase purchase : purchases)  {
                        handlePurchase(purchase);
                    }
                }  else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Log.v(TAG, "onQueryPurchasesResponse USER_CANCELLED : "+billingResult);
                } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    Log.v(TAG, "onQueryPurchasesResponse ITEM OWNED ALREADY");
                } else if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    Log.v(TAG, "onQueryPurchasesResponse BILLING UNAVAIALBLE");
                } else if (responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                    Log.v(TAG, "onQueryPurchasesResponse ITEM UNAVAIALBLE");
                } else {
                    Log.v(TAG, "onPurchaseUpdated  UNKNOWN STATE");
                }
            }

        };

        final BillingClient client = BillingClient.newBuilder(context)
                .setListener(discardListener)
                .enablePendingPurchases()
                .build();
        // handlePurchase acknowledges through the static client and listener, set by the pay screen when it is open
        if (billingClient == null) {
            billingClient = client;
            if (ackListener == null) {
                ackListener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        Log.v(TAG, "onAckPurchaseResponse : "+billingResult);
                    }
                };
            }
        }

        // The connection starts even when billingClient was already set and this client was not
        // stored; the queries below still use this local client.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int billingResponseCode = billingResult.getResponseCode();
                if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                    // Both product types are queried because the premium product is one-time
                    // ("inapp") and the monthly product is a subscription ("subs"); each response
                    // goes to the same listener.
                    client.queryPurchasesAsync("inapp", purchasedQueryListener);
                    client.queryPurchasesAsync("subs", purchasedQueryListener);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }

        });
        Billing.context = context;
    }

    /**
     * Continues only when purchase.b() returns 1; 2, 0 and any other value log and return before
     * any acknowledgement or flag change.
     */
    public static void handlePurchase(Purchase purchase)  {

        // Purchase states: 0 unspecified, 1 purchased, 2 pending
        if (purchase.b()==2) {
            Log.v(TAG, "handlePurchase - PENDING PURCHASE");
            return;
        }
        if (purchase.b() == 0) {
            Log.v(TAG, "handlePurchase - UNSPECIFIED STATE ERR1");
            return;
        }
        if (purchase.b()==1) {
            Log.v(TAG, "handlePurchase - PURCHASED");
        } else {
            Log.v(TAG, "handlePurchase - UNSPECIFIED STATE ERR2");
            return;
        }

        // Acknowledgement uses the static billingClient and ackListener, so it goes through
        // whichever client was installed last.
        if (!purchase.f()) {
            e0.a_2 acknowledgePurchaseParams =
                    e0.a_2.b()
                            .b(purchase.c())
                            .a();
            Log.v(TAG, "handlePurchase - Billing client Acknowledging purchase");
            billingClient.acknowledgePurchase(acknowledgePurchaseParams,ackListener);
        }

        // Only the first two ids are passed to checkSku. For example, ["premium"] gives one call,
        // and a list of three leaves the third unchecked.
        ArrayList<String> aL=purchase.e();
        if (aL.size() == 0) {
            Log.i(TAG, "handlePurchase - NOTHING PURCHASED (aL=0)");
            return;
        }
        if (aL.size() >= 1) checkSku(aL.get(0).toString());
        if (aL.size() >= 2) checkSku(aL.get(1).toString());
    }

    /**
     * Builds a one-id details query, then starts the purchase flow with the first detail returned;
     * the outcome arrives later in purchaseListener, and the response code here is only logged.
     */
    private void launchBillingFlow(String skuToPurchase) {
        Log.v(TAG, "launchBillingFlow : Initiated");
        List<String> skuList = new ArrayList<>();
        skuList.add(skuToPurchase);

        SkuDetailsParams.Builder params =  SkuDetailsParams.newBuilder().setSkusList(skuList);
        // Callers pass the static fields themselves, so this reference comparison selects "inapp"
        // for PREMIUM_SKU and "subs" for SUBSCRIPTION_SKU.
        if (skuToPurchase==BIT_SKU || skuToPurchase==PREMIUM_SKU) {
            params=params.setType("inapp");
        } else {
            params=params.setType("subs");
        }
        billingClient.querySkuDetailsAsync(params.build(),new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // An empty or null details list (for example an id unknown to the store) stops
                // here with a toast, so no flow is launched.
                if (list == null || list.isEmpty()) {
                    Log.e(TAG, "launchBillingFlow : skuDetailsList is empty !");
                    Toast.makeText(Billing.this, "Purchase Item not found", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.v(TAG, "launchBillingFlow : onSkuDetailsResponse : " + billingResult);
                int responseCode = 0;

                // Retrieve a value for "skuDetails" by calling querySkuDetailsAsync().
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(list.get(0))
                        .build();
                Log.v(TAG,"launchBillingFlow : About to initiate launchBillingFlow");
                responseCode = billingClient.launchBillingFlow(Billing.this, billingFlowParams).getResponseCode();
                Log.v(TAG,"launchBillingFlow : responseCode : "+responseCode);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payscreen);
        topImage = (ImageView) findViewById(R.id.bTop);

        helpButton = (Button) findViewById(R.id.bHelp);
        premiumButton = (Button) findViewById(R.id.bPremium);
        subscribeButton = (Button) findViewById(R.id.bSubscribe);

        // Opens an email chooser for activation help; with no app able to send it, a toast shows
        // instead of a crash.
        helpButton.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","support@mail.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Activation of "+getResources().getString(R.string.app_name));
                try {
                    startActivity(Intent.createChooser(intent, "Send email .."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(Billing.this, "Email app not found, write to us at feedback@mail.example", Toast.LENGTH_SHORT).show();
                }

            }
        });

        premiumButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchBillingFlow(PREMIUM_SKU);
            }
        });

        subscribeButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchBillingFlow(SUBSCRIPTION_SKU);
            }
        });

        // The top image serves as a back control: it finishes this screen and starts HomeActivity.
        topImage.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(Billing.this, HomeActivity.class);
                startActivity(intent);
            }
        });

        purchaseListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    Log.v(TAG, "onPurchaseUpdated OK : "+billingResult);
                    for (Purchase purchase : list)  {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Log.v(TAG, "onPurchaseUpdated USER_CANCELLED : "+billingResult);
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    Log.v(TAG, "onPurchaseUpdated ITEM OWNED ALREADY");
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    Log.v(TAG, "onPurchaseUpdated BILLING UNAVAIALBLE");
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                    Log.v(TAG, "onPurchaseUpdated ITEM UNAVAIALBLE");
                } else {
                    Log.v(TAG, "onPurchaseUpdated ERROR UNKNOWN");
                }
            }

        };

        // Replaces any listener set by initBillingClient, so acknowledgements made while this
        // screen is open log success separately from failure.
        ackListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.v(TAG, "ackPurchaseResponseListener - Billing ACKNOWLEDGED");
                } else {
                    Log.v(TAG, "onAckPurchaseResponse : "+billingResult);
                }
            }
        };

        // Overwrites the static client with one bound to purchaseListener, so purchases made here
        // reach handlePurchase.
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchaseListener)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() !=  BillingClient.BillingResponseCode.OK) {
                    Log.v(TAG, "onBilling Setup Finished .. Errors, returning");
                } else {
                    Log.v(TAG, "onBilling Setup Finished .. ready to launch Billing flow");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.v(TAG, "onBilling Service Disconnected .. TODO: Restart the connection on next request");
            }
        });
        context=this;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field lets a later initBillingClient install its own client, since
        // that method fills billingClient only while it is null.
        if (billingClient != null)
        {
            billingClient.endConnection();
            billingClient = null;
        }
    }
}
