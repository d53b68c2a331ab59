/*
 * Runs the lie-detector screen. Pressing the detector image starts a scan: a looping vibration,
 * the detector's frame animation and a repeating scanner slide, with runnableAnalyse posted for
 * later; lifting early removes that callback and shows an aborted state. runnableAnalyse disables
 * the views and posts runnableAnalyseResult. That runnable picks the verdict from
 * whichOptionIsPicked (set by the hidden true/false buttons through onClick, otherwise random),
 * plays its sound if enabled and re-enables the views. The vibration and sound switches come from
 * default shared preferences at creation and again when the settings screen started with request
 * code 100 returns. A counter of finished scans triggers the rate dialog.
 */
package fr.cyrovio.dev.liedetectorprank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.appnextinterstitial.InterstitialManager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Random;

/**
 * Hold-to-scan screen. Holding the detector for ANALYZE_DELAY*MULTIPLY = 3500 ms starts the analysis,
 * and the result follows RESULT_DELAY*MULTIPLY = 3000 ms later. Releasing before 3500 ms aborts the scan.
 */
public class FrameAnimation extends Activity implements OnClickListener{

	ImageView btnDetector, iVScanner;
	Button btnTrue, btnFalse;
	ImageButton btnResult, imgBtnFalseResult, imgBtnTrueResult, imgButtonAbortResult;
	TextView tvResult;
	private Animation mAnimation;
	/**
	 * isScanPending is true from touch-down until runnableAnalyse runs; ACTION_UP reads it to tell
	 * an abort from a lift after analysis has begun.
	 */
	boolean isVibraEffectOn, isSoundEffectOn, isScanPending;
	SharedPreferences mojePreferencje;
	private Vibrator scannerVibrator;
	AnimationDrawable gyroAnimation; 
	/**
	 * Stream ids stay 0 until the first play; both are stopped on every new animation start and in
	 * onDestroy.
	 */
	int soundIdTrue, soundIdFalse, streamIdTrue, streamIdFalse;
	private static final String TAG = "LIE DETECTOR";
	SoundPool sp;
	/**
	 * ANALYZE_DELAY and RESULT_DELAY are multiplied by MULTIPLY where they are used (35 * 100 =
	 * 3500 ms, 30 * 100 = 3000 ms). MULTIPLY is also the end Y offset of the scanner slide.
	 */
	private static final int ANALYZE_DELAY = 35, RESULT_DELAY = 30, MULTIPLY = 100;
	/**
	 * whichOptionIsPicked: 0 forces LIE, 1 forces TRUTH, 2 picks at random; it is reset to 2 after
	 * each result, so a forced pick lasts one scan only. detectCounter counts finished scans and
	 * wraps to 0 at 3.
	 */
	int detectCounter, animationStartCounter = 0, whichOptionIsPicked = 2; // Which button is pressed - set in onClick Method
	Handler executeAnalyse = new Handler();
	Handler executeAnalyseResult = new Handler();
	/**
	 * Passed with repeat index 0, so the 150 ms buzz loops until the vibrator is cancelled.
	 */
	long[] pattern = new long[]{0, 150, 0};
	boolean isDontRemindOn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detector);
		guiElements();
		
		// The slide runs from Y -100 px to +100 px (MULTIPLY) in 700 ms and restarts until
		// cancelled.
		mAnimation = new TranslateAnimation(0 , 0 , -100 , MULTIPLY);
		mAnimation.setDuration(700);
		mAnimation.setFillAfter(true); // czy view ma zostac na miejscu po skonczeniu animacji
		mAnimation.setRepeatCount(Animation.INFINITE); // czy ma sie powtarzac
		mAnimation.setRepeatMode(Animation.RESTART);
		iVScanner.setAnimation(mAnimation);
		iVScanner.setImageResource(R.drawable.shape2);
		btnDetector.setBackgroundResource(R.drawable.detector_animation);			
		gyroAnimation = (AnimationDrawable) btnDetector.getBackground();	
		tvResult.setText("TAP TO SCAN");
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundIdTrue = sp.load(getApplicationContext(), R.raw.clapping1, 1);
		soundIdFalse = sp.load(getApplicationContext(), R.raw.buu, 1);
		// The animation attached by setAnimation would otherwise begin on the first draw;
		// cancelling keeps the scanner idle until the first touch.
		mAnimation.cancel();
		
		btnDetector.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:				
					tvResult.setText("SCANNING");
					isScanPending = true;
					gyroAnimation.start();
					mAnimation.start();
					
					if(isVibraEffectOn)
					scannerVibrator.vibrate(pattern, 0);	
					YoYo.with(Techniques.Flash).duration(ANALYZE_DELAY*MULTIPLY).playOn(tvResult);
					executeAnalyse.postDelayed(runnableAnalyse, ANALYZE_DELAY*MULTIPLY);
					
					return true;
				case MotionEvent.ACTION_UP:
					// The lift of a finger held through the analysis comes after the result has
					// re-enabled the view. That scan is over, so the lift aborts nothing.
					if(!isScanPending)
					{v.performClick(); return true;}
					
					YoYo.with(Techniques.Shake).duration(1000).playOn(tvResult);
					tvResult.setText("ABORTED");
					imgButtonAbortResult.setBackgroundResource(R.drawable.ab1);
					YoYo.with(Techniques.Tada).duration(800).playOn(imgButtonAbortResult);
					// Only the analysis runnable needs removing here, because the result runnable
					// is posted by runnableAnalyse alone.
					executeAnalyse.removeCallbacks(runnableAnalyse);
					mAnimation.cancel();
					gyroAnimation.stop();
					scannerVibrator.cancel();
					
					// The listener consumes every event by returning true, so the click is
					// reported explicitly.
					v.performClick();
					
					return true;
				}
				
				return true;
			}
		});
		
		
		mAnimation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
				tvResult.setShadowLayer(8, 0, 0, Color.parseColor("#ffffff"));
				tvResult.setTextColor(Color.parseColor("#ffffff"));
				Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/BebasNeue.otf");
				tvResult.setTypeface(tf);
				tvResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
				
				// animationStartCounter is 0 only on the very first start, so the first scan shows
				// shape2 and every later start or repeat shows shape.
				if(animationStartCounter==0)
				{iVScanner.setImageResource(R.drawable.shape2);}
				else
				{iVScanner.setImageResource(R.drawable.shape);}
				
				imgBtnTrueResult.setBackgroundResource(R.drawable.bg_clean);
				imgBtnFalseResult.setBackgroundResource(R.drawable.bg_clean);
				imgButtonAbortResult.setBackgroundResource(R.drawable.bg_clean);
				
				animationStartCounter++;
				
				// Silences a verdict sound still playing from the previous scan.
				sp.stop(streamIdFalse);
				sp.stop(streamIdTrue);
				
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			
				if(animationStartCounter>0)
				{iVScanner.setImageResource(R.drawable.shape);}
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			
				// Resets the scanner image and shows the first frame of the detector animation,
				// whether the slide ended by abort or by analysis.
				iVScanner.setImageResource(R.drawable.shape2);
				gyroAnimation.selectDrawable(0);
				
			}
		});
	}
	
	private void guiElements()
	{
		btnFalse = findViewById(R.id.btnFalse);
		btnTrue = findViewById(R.id.btnTrue);
		btnResult = findViewById(R.id.btnResult);
		iVScanner = findViewById(R.id.scanner);
		btnDetector = findViewById(R.id.btnLieDetector);
		tvResult = findViewById(R.id.textViewResult);
		imgBtnFalseResult = findViewById(R.id.btnFalseLight);
		imgBtnTrueResult = findViewById(R.id.btnTrueLight);
		imgButtonAbortResult = findViewById(R.id.btnAbortedLight);
		scannerVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		btnFalse.setOnClickListener(this);
		btnTrue.setOnClickListener(this);
		mojePreferencje = PreferenceManager.getDefaultSharedPreferences(this);
		// Both switches default to true when the keys have never been saved.
		isVibraEffectOn = mojePreferencje.getBoolean("ustawieniaWibra", true);
		isSoundEffectOn = mojePreferencje.getBoolean("ustawieniaDzwieki", true);		
	}
	
	/**
	 * Styles the text view for TRUTH, plays the clapping sound if enabled and flashes the true
	 * light; a stream id of 0 from play leaves nothing to stop later.
	 */
	private void setTrueResult()
	{
		tvResult.setShadowLayer(8, 0, 0, Color.parseColor("#ffffff"));
		tvResult.setTextColor(Color.parseColor("#ffffff"));
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/mixolydian titling rg.ttf");
		tvResult.setTypeface(tf);
		tvResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);	
		tvResult.setText("TRUTH!");
		if(isSoundEffectOn)
		streamIdTrue = sp.play(soundIdTrue, 1, 1, 0, 0, 1);
		imgBtnTrueResult.setBackgroundResource(R.drawable.true1);
		YoYo.with(Techniques.Landing).duration(1700).playOn(tvResult);
		YoYo.with(Techniques.Flash).duration(800).playOn(imgBtnTrueResult);	
		
		
	}
	
	/**
	 * Same steps as setTrueResult for LIE, without setting a shadow, so the shadow set by
	 * onAnimationStart or runnableAnalyse stays on.
	 */
	private void setFalseResult()
	{
		tvResult.setTextColor(Color.parseColor("#ffffff"));
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/mixolydian titling rg.ttf");
		tvResult.setTypeface(tf);
		tvResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);	
		tvResult.setText("LIE!");
		if(isSoundEffectOn)
		streamIdFalse = sp.play(soundIdFalse, 1, 1, 0, 0, 1);
		imgBtnFalseResult.setBackgroundResource(R.drawable.false1);
		YoYo.with(Techniques.Landing).duration(1700).playOn(tvResult);
		YoYo.with(Techniques.Flash).duration(800).playOn(imgBtnFalseResult);
		
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	
		
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			Intent ustaw = new Intent(getApplicationContext(), Ustawienia.class); 
			// Request code 100 is what onActivityResult checks before re-reading the switches.
			startActivityForResult(ustaw, 100);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// The preferences are re-read whatever resultCode the settings screen returns.
		if(requestCode == 100)
		{		
			mojePreferencje = PreferenceManager.getDefaultSharedPreferences(this);
			isVibraEffectOn = mojePreferencje.getBoolean("ustawieniaWibra", true);
			isSoundEffectOn = mojePreferencje.getBoolean("ustawieniaDzwieki", true);			
		}
	}
	
	private void alertForRate()
    {
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// ustaw tytuł i wiadomość
		alertDialogBuilder.setTitle("Lie Detector Prank").setIcon(R.drawable.iko72_1);
		alertDialogBuilder.setMessage("Please rate us if You like our app !")
			.setCancelable(false)
			.setPositiveButton("Rate",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					
					Intent i = new Intent();        
				    i.setAction(Intent.ACTION_VIEW);
				    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.liedetectorprank"));                
				    startActivity(i);	
				}
			  })
			.setNegativeButton("No thanks",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// jęsli NIE, to zamknij dialog
					dialog.cancel();
				}
			})
			.setNeutralButton("Don't remind", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog,int id) {
					// This "aaa" flag is what runnableAnalyseResult checks before showing this
					// dialog again; commit writes it at once.
					mojePreferencje.edit().putBoolean("aaa", true).commit();
					dialog.cancel();
				}
			}
			);
		
			
		// utworz alertdialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// pokaz je
		alertDialog.show();
    }
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Removing pending callbacks keeps them from running against views or the SoundPool after
		// release.
		executeAnalyse.removeCallbacks(runnableAnalyse);
		executeAnalyseResult.removeCallbacks(runnableAnalyseResult);
		sp.stop(streamIdFalse);
		sp.stop(streamIdTrue);
		sp.release();
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		// super.onBackPressed finishes the activity first, then the interstitial is requested.
		InterstitialManager.showInterstitial(this,"YOUR_APPNEXT_PLACEMENT_ID", 0);
	}
	
	
	
	Runnable runnableAnalyse = new Runnable() {
		
		@Override
		public void run() {
			tvResult.setShadowLayer(8, 0, 0, Color.parseColor("#ffffff"));
			tvResult.setTextColor(Color.parseColor("#ffffff"));
			tvResult.setText("ANALYZING");
			// Clearing the flag makes the later lift of the held finger take the early-return
			// branch in ACTION_UP.
			isScanPending = false;
			YoYo.with(Techniques.Flash).duration(RESULT_DELAY*MULTIPLY).playOn(tvResult);
			
			mAnimation.cancel();
			// Both views stay disabled for the 3000 ms until runnableAnalyseResult re-enables
			// them.
			iVScanner.setEnabled(false);
			btnDetector.setEnabled(false);
			scannerVibrator.cancel();
			gyroAnimation.stop();
			
			executeAnalyseResult.postDelayed(runnableAnalyseResult, RESULT_DELAY*MULTIPLY);
		}
	};
	
	Runnable runnableAnalyseResult = new Runnable() {
		
		@Override
		public void run() 
		{	
		
			mAnimation.cancel();		
		
		        switch (whichOptionIsPicked)
		        {
		            case 0:	setFalseResult(); break;
		            case 1: setTrueResult(); break;
		            case 2: Random r = new Random();
		                    // nextInt(1001) yields 0 to 1000; 334 of those values (0, 3, …, 999)
		                    // are multiples of 3, so a random scan gives TRUTH about 33.4% of the
		                    // time.
		                    int value = r.nextInt(1000 + 1);
		                    if(value % 3 == 0) { setTrueResult();	}
		                    else { setFalseResult();}
		                    break;
		        }
		        detectCounter++;
		        // Counter trace: scans give 1, 2 (dialog), 3→0, 1, 2 (dialog), so the rate dialog
		        // comes on scans 2, 5, 8, … until "Don't remind" sets the flag.
		        if(detectCounter==2)
		        	{
		        		isDontRemindOn = mojePreferencje.getBoolean("aaa", false);
		        		if(!isDontRemindOn)
		        		{
        					alertForRate();
		        		}
		        	}
		        if(detectCounter%3==0)  { detectCounter = 0; }
		       
		        whichOptionIsPicked = 2;
		        iVScanner.setEnabled(true);
				btnDetector.setEnabled(true);
							
		}	
	};
	
	@Override
	public void onClick(View v) {
		
		// Ids other than the two buttons leave the pick unchanged.
		switch (v.getId()) 
        {      
            case R.id.btnFalse:
            	whichOptionIsPicked = 0;                    	               
                break;
            
            case R.id.btnTrue:
            	whichOptionIsPicked = 1;                	                   
                break;
            default: break;
        }
		
	}
	
}
