package com.soltevel.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.config.R;
import com.soltevel.utils.Utils;

import java.util.Random;

// Activate key generates app activation with Key taken from product ID
public class ActivateKey extends Activity {
	
	/**
	 * Holding "PREMIUM" in this private file is what checkPremiumFile treats as an unlocked app.
	 * The file is shared with the purchase path in Billing.
	 */
	static public String premiumFile = "Premium.dat";
	Button bKeyGo;
	Button bHelp;
	Button bPro;
	Button bSubscribe;
	EditText eCode;

	public static String LOG_TAG="ActivateKey";
	
	/**
	 * Private file that keeps the 3 digit ID, so the same ID is shown on every launch once saved.
	 */
	String PathCode = "_codeap.dat";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.payscreen);		

		bKeyGo = (Button) findViewById(R.id.bKeyGo);
		bHelp = (Button) findViewById(R.id.bHelp);
		bPro = (Button) findViewById(R.id.bPremium);
		bSubscribe = (Button) findViewById(R.id.bSubscribe);
		eCode = (EditText) findViewById(R.id.eActivationCode);

		LinearLayout lKey  = (LinearLayout) findViewById(R.id.lKey);
		lKey.setVisibility(View.VISIBLE);

		TextView tID = (TextView) findViewById(R.id.tID); 
		// The user quotes this ID to get an 8 digit key. Reading it here creates and saves it on
		// first open.
		tID.setText("ID:"+retrieveThreeDigitID());

		bPro.setVisibility(View.GONE);
		bSubscribe.setVisibility(View.GONE);

		bHelp.setOnClickListener(
				new View.OnClickListener(){
					public void onClick(View v){
						Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
								Uri.fromParts("mailto", "help@support.example", null));
						sendIntent.putExtra(Intent.EXTRA_SUBJECT,
								"Activation of "+ getResources().getString(R.string.app_name) +
								" ");
						startActivity(Intent.createChooser(sendIntent, "Send email .."));
					}
				});

		bKeyGo.setOnClickListener( new View.OnClickListener(){
			public void onClick(View v){
				// The screen closes only on success. On failure the typed key stays for
				// correction.
				if ( activateViaKey()) {
					Toast.makeText(ActivateKey.this, "App upgraded to PRO on your device, restart the app once", Toast.LENGTH_SHORT).show();
					finish();
				}
				else{
					Toast.makeText(ActivateKey.this, "Invalid activation code, CHECK", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	// see if user Activation Key exists and then activate or display
	private boolean activateViaKey () { // called to activate by Code
		// Only a visible code field can activate.
		if ( eCode.getVisibility() != View.VISIBLE )
			return false; // no activation
		String key = eCode.getText().toString();

		// see if KEY EXISTS in permanent storage and retrieve
		String fileCode = retrieveThreeDigitID();
		// The length check is on the text, so a key with a leading zero such as "04000000" passes
		// and parses to 4000000, whose first digit works out as 0.
		if (!key.isEmpty() && key.length()==8 && fileCode.length() >= 3 ) {
			Integer aCode = 0; // activation code is held as Integer
			try {
				aCode=Integer.valueOf(key);
			}
			catch (NumberFormatException ex) {
				return false; // handle number exception
			}
			boolean activated = activateViaCode(fileCode,aCode);
			return activated;
		}
		else{
			Log.v(LOG_TAG,"activateViaKey: key = "+key+", fileCode="+fileCode);
			return false;
		}
	}

	/**
	 * Checks six of the eight key digits against the 3 digit ID and the APP_CODE resource. Digits
	 * 2 and 8 may be anything. Each failure shows its own toast, and the caller shows another.
	 */
	private boolean activateViaCode (String theCode, int aCode){
		// algorithm to convert 3 digit Code and Key to aCode
		String c0de = getResources().getString(R.string.APP_CODE);
		// convert into integer
		int ResCode = Integer.parseInt(c0de);

		int[] ResArray = {0,0,0};		
		// Splits APP_CODE into hundreds, tens and units digits. Only the last three digits count.
		ResArray[0] = (int) ((ResCode/100)%10);
		ResArray[1] = (int) ((ResCode/10)%10);
		ResArray[2] = (int) ((ResCode)%10);

		// calculate compare code
		// digit1=fileCode[0], digit3=Code[0], digit4=9-fileCode[1], digit6=9-fileCode[2]
		int CCode = 0; // compare code
		try {
			CCode = Integer.parseInt(theCode.trim());
		}
		catch (NumberFormatException ex) {
			return false; // handle number exception
		}

		// ID "472" gives 4, 7, 2.
		int[] CCodeArray = {0,0,0};
		CCodeArray[0] = (int) ((CCode/100)%10);
		CCodeArray[1] = (int) ((CCode/10)%10);
		CCodeArray[2] = (int) ((CCode)%10);
		
		// following are digits of the activation key
		int Key1 = (int) (aCode/10000000)%10;		
		int Key2 = (int) (aCode/1000000)%10;
		int Key3 = (int) (aCode/100000)%10;
		int Key4 = (int) (aCode/10000)%10;
		int Key5 = (int) (aCode/1000)%10;
		int Key6 = (int) (aCode/100)%10;
		int Key7 = (int) (aCode/10)%10;
		int Key8 = (int) (aCode/1)%10;

		// check conditions match ..
		if ( Key1 != CCodeArray[0]) {
			Toast.makeText(getApplicationContext(), "Invalid activation code",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if ( Key3 != ResArray[0]) {
			Toast.makeText(getApplicationContext(), "Invalid activation code",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if ( Key4 != 9-CCodeArray[1]) {
			Toast.makeText(getApplicationContext(), "Invalid activation code",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if ( Key5 != ResArray[2]) {
			Toast.makeText(getApplicationContext(), "Invalid activation code",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if ( Key6 != 9-CCodeArray[2]) {
			Toast.makeText(getApplicationContext(), "Invalid activation code",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if ( Key7 != 9-ResArray[1]) {
			Toast.makeText(getApplicationContext(), "Invalid activation code",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// if you are here, means key is valid
		Toast.makeText(getApplicationContext(), "Activation successful, configuring .. ",Toast.LENGTH_SHORT).show();
		// SAVE CODE in storage in KEY file
		Utils.savePrivateFile(this,premiumFile,"PREMIUM");
		return true;
	}

	// retrieve 3 digit ID, or create new one and retrieve
	private String retrieveThreeDigitID() {
		int MaxVal = 899;
		String fileCode;

		// random 3 digit ID in the range 101..999
		fileCode = Utils.readPrivateFile(this,PathCode);
		// Anything shorter than 3 characters gets a fresh ID, saved at once so the key stays tied
		// to it.
		if ( fileCode.length() < 3) {
			Random r = new Random();
			int rand =  0;
			// nextInt(899) gives 0..898, so the ID is 101..999 and always 3 digits.
			rand = r.nextInt(MaxVal)+101;
			fileCode = String.valueOf(rand);
			Utils.savePrivateFile(this,PathCode,String.valueOf(rand));
		}
		return fileCode;
	}


	// check if premium file exists and true - only if Premium file exists 
	public static boolean checkPremiumFile(Context appContext) { 
		String premium = Utils.readPrivateFile(appContext, premiumFile);
		// Any content containing "PREMIUM" counts, and it also sets the shared flag.
		if ( premium != null ) {  
			if ( premium.contains("PREMIUM") ) {
				Billing.PRO_CODE_ACTIVATED = true;
				Log.v(LOG_TAG,"checkPremiumFile = TRUE");
				return true;
			}
		}
		return false;
	} 
	
}
