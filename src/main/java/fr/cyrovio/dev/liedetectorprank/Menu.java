/*
 * Main menu screen: on creation it calls pvidx5.ai2 and OknoReklama, requests an interstitial,
 * then wires four text views to onClick and styles them with one shared font. Start opens
 * FrameAnimation, settings opens Ustawienia without a request code, and more-apps opens a store
 * developer page. Back is replaced by a non-cancelable dialog with Exit, Rate and No choices.
 */
package fr.cyrovio.dev.liedetectorprank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.appnext.appnextinterstitial.InterstitialManager;

import m.ad.OknoReklama;

import szl.yzo.fsw.pvidx5;

public class Menu extends Activity implements OnClickListener{
	TextView tvLieDetecorStart, tvSettings, tvMoreApps, tvNapis;
	/**
	 * Store page opened by the Rate button of the exit dialog.
	 */
	private String MOJ_LINK_DO_APKI = "https://play.google.com/store/apps/details?id=com.example.liedetectorprank";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		pvidx5.ai2(this);
		setContentView(R.layout.menu_layout);	
		new OknoReklama(this);
		InterstitialManager.showInterstitial(this,"YOUR_APPNEXT_PLACEMENT_ID", 0);
		tvNapis = findViewById(R.id.tvLieDetectorNapis);
		tvLieDetecorStart = findViewById(R.id.tvLieDetectorStart);
		tvSettings = findViewById(R.id.tvLieDetectorSettings);
		tvMoreApps = findViewById(R.id.tvLieDetectorMoreApps);
		// tvNapis gets the listener, but onClick has no case for its id, so taps on it do nothing.
		tvNapis.setOnClickListener(this);
		tvLieDetecorStart.setOnClickListener(this);
		tvSettings.setOnClickListener(this);
		tvMoreApps.setOnClickListener(this);
		tvNapis.setShadowLayer(8, 0, 0, Color.parseColor("#ffffff"));
		tvNapis.setTextColor(Color.parseColor("#ffffff"));
		// One Typeface is loaded from assets and shared by all four text views.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BebasNeue.otf");
		tvNapis.setTypeface(tf);
		tvNapis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
		tvLieDetecorStart.setShadowLayer(8, 0, 0, Color.parseColor("#ffffff"));
		tvLieDetecorStart.setTextColor(Color.parseColor("#ffffff"));
		tvLieDetecorStart.setTypeface(tf);
		tvLieDetecorStart.setTextSize  (TypedValue.COMPLEX_UNIT_SP, 50);
		tvSettings.setShadowLayer(8, 0, 0, Color.parseColor("#ffffff"));
		tvSettings.setTextColor(Color.parseColor("#ffffff"));
		tvSettings.setTypeface(tf);
		tvSettings.setTextSize  (TypedValue.COMPLEX_UNIT_SP, 50);
		tvMoreApps.setShadowLayer(8, 0, 0, Color.parseColor("#ffffff"));
		tvMoreApps.setTextColor(Color.parseColor("#ffffff"));
		tvMoreApps.setTypeface(tf);
		tvMoreApps.setTextSize  (TypedValue.COMPLEX_UNIT_SP, 50);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.tvLieDetectorStart: 
			// This is the only path from the menu to the detector screen.
			Intent zacznij = new Intent(this, FrameAnimation.class);
			startActivity(zacznij);
			break;
		case R.id.tvLieDetectorSettings:
			Intent ustaw = new Intent(getApplicationContext(), Ustawienia.class); 
			startActivity(ustaw);
			break;
		case R.id.tvLieDetectorMoreApps:
			Intent i = new Intent();
			   i.setAction(Intent.ACTION_VIEW);
			    i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleApps"));                
			    startActivity(i);
		}
	}
	@Override
	public void onBackPressed()
	{
		// super is not called, so back never closes the menu directly; only Exit in the dialog
		// does.
		alertAtEnd();
	}
	
	private void alertAtEnd()
    {
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// ustaw tytuł i wiadomość
		alertDialogBuilder.setTitle("Lie Detector Prank").setIcon(R.drawable.iko72_1);
		alertDialogBuilder.setMessage("Thanks for playing! Please rate us for support if You like it :-)")
			.setCancelable(false)
			.setPositiveButton("Exit",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					
					 // Menu.this is needed because inside the anonymous listener, this refers to
					 // the listener.
					 Menu.this.finish();
				}

			})
			.setNegativeButton("Rate",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					Intent i = new Intent();        
				    i.setAction(Intent.ACTION_VIEW);
				    i.setData(Uri.parse(MOJ_LINK_DO_APKI));                
				    startActivity(i);	
				}
			  })
			.setNeutralButton("No",new DialogInterface.OnClickListener() {
				// Dismisses the dialog and leaves the menu open.
				public void onClick(DialogInterface dialog,int id) {
					// jeśli NIE, to zamknij dialog
					dialog.cancel();
				}
			})
			;									
			
		// utworz alertdialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// pokaz je
		alertDialog.show();
    }
}
