package com.soltevel.pro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.config.R;
import com.soltevel.utils.Utils;

public class Coins extends Activity {

	/**
	 * Holds the current coin count in memory. It starts at 200, and readCoins and addCoins change
	 * it.
	 */
	static public Integer Coins_2 = 200;
	static public Integer MaxCoins = 600; // coins needed to unlock the ad free upgrade

	public static String LOG_TAG = "Coins";
	
	static public String COIN_FILE = "COINS";
	static public String COIN_UPGRADE = "COIN_UPGRADE";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.coins);		

		// based on Coin status show Buttons ..
		Button bUpgrade = (Button) findViewById(R.id.bFreeUpgrade);
		TextView tCoins = (TextView) findViewById(R.id.tCoins);
		final TextView tRemaining = (TextView) findViewById(R.id.tRemaining);

		tCoins.setText(Integer.toString(Coins_2));

		// With the defaults, 600 - 200 leaves 400 to go, so the button stays disabled.
		Integer remainingCoins = MaxCoins - Coins_2;
		// if more than what needed.. if you uninstall and reinstall you lose, but tell the user
		if ( remainingCoins <= 0 ) {
			bUpgrade.setClickable(true);
			bUpgrade.setEnabled(true);
			tRemaining.setText("Upgrade and enjoy app with \nNO ads during the Quiz !");

			bUpgrade.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					bUpgrade.setText("Upgraded");
					// The upgrade marker replaces the coin count in the file.
					Billing.PRO_COINS = true;
					// activate code storage
					Utils.savePrivateFile(getApplicationContext(), COIN_FILE, COIN_UPGRADE);
					
					tRemaining.setText("App upgraded. If you uninstall, you lose the benefits" );
					Toast.makeText(getApplicationContext(),
							"No more Ads during your quiz ! \nLearn fast ! thanks",
							Toast.LENGTH_LONG).show();
					bUpgrade.setClickable(false);
				}
			});
		}
		else {
			tRemaining.setText("More coins needed to unlock : "+ Integer.toString(remainingCoins));
		}	
	}
	
	// read Coins from the private file and populate in static var .. you call this for Ads
	static public String readCoins(Context ActivityContext) {
		String aC = Utils.readPrivateFile(ActivityContext, COIN_FILE);
		// A missing file or content of 2 characters or fewer, such as "50", leaves the default
		// count. The length is taken before trimming.
		if ( aC == null || aC.length() <= 2 )
			return String.valueOf(Coins_2);
		else{
			aC = aC.trim(); // account for newline
			if ( aC.equals(COIN_UPGRADE) ) {
				Billing.PRO_COINS = true;
			}
			// if more than static var override ..
			else{
				// A stored count only ever raises the in-memory value, and non-numeric text is
				// ignored. The raw text is still returned.
				try {
					int i=Integer.valueOf(aC);
					if ( i > Coins_2 )
						Coins_2 = Integer.valueOf(aC);
				}
				catch (NumberFormatException e) {
				}
			}
			return aC;
		}
	}
	
	// add coins to current available coin in permanent storage
	static public void addCoins (Context ajContext, Integer amount) {
		// The file is overwritten with the new total, which replaces an upgrade marker if one was
		// stored.
		Coins_2 = Coins_2 + amount;
		// add to private memory
		Utils.savePrivateFile(ajContext, COIN_FILE, String.valueOf(Coins_2));
	}

}
