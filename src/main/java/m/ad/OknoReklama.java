/*
 * Fetches an ad description from a remote XML feed on a background thread started by the
 * constructor, and shows it as a dialog on the caller's activity. The thread builds the address
 * with utworzLink, parses the feed into MojParserek, and checks with sprawdzCzyPaczkaNaTelefonie
 * whether the advertised package is installed. Shared preferences keyed by package name and by ad
 * title decide whether the ad was dismissed. Only then is the icon loaded and the dialog posted to
 * the UI thread; any exception is printed and the ad dropped.
 */
package m.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@SuppressLint("NewApi")
public class OknoReklama extends Activity{

	private Drawable obrazekPodIkonke;
	/**
	 * Both fields point at the same default preferences store: mPaczka records seen package names,
	 * mReklama the per-title "Don't remind" flags.
	 */
	private SharedPreferences mPaczka;   
	private SharedPreferences mReklama;	
	private String mojLinkDoSerwera;
	/**
	 * Fallback for a package name not yet stored, so the comparison with the real package name
	 * fails on first sight.
	 */
	private static final String DIFOLT_WARTOSC = "defValue";

	private Thread watekReklama;
	/**
	 * Filled by the parse on the worker thread and read afterwards by the dialog and its button
	 * listeners.
	 */
	MojParserek xmlPrzeparsowanyElemencik = new MojParserek();

	

	/**
	 * Only starts the worker; the dialog appears later, if at all, and context must be an Activity
	 * because the UI step casts it.
	 */
	public OknoReklama(final Context context){

		watekReklama = new Thread(new Runnable() {
			@Override
			public void run() {

				mojLinkDoSerwera = utworzLink();

				try {

					// Relaxes this thread's StrictMode policy so network reads are not flagged on
					// API levels above Gingerbread.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
						StrictMode.setThreadPolicy(policy); 

					}

					URL stronka = new URL(mojLinkDoSerwera);
					SAXParserFactory saxParserF = SAXParserFactory.newInstance();         
					SAXParser saxP = saxParserF.newSAXParser();          
					XMLReader xmlReader = saxP.getXMLReader();

					// Keep the remote document from pulling in external entities
					try {
						xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (SAXException e) {
						e.printStackTrace();
					}

					xmlReader.setContentHandler(xmlPrzeparsowanyElemencik);

					// Closed in finally so the connection is released even when parsing throws.
					InputStream strumien = stronka.openStream();
					try {
						xmlReader.parse(new InputSource(strumien));
					} finally {
						strumien.close();
					}

					if(!sprawdzCzyPaczkaNaTelefonie(xmlPrzeparsowanyElemencik.getPackagename(),context)){
						mPaczka = PreferenceManager.getDefaultSharedPreferences(context);  
						mReklama = PreferenceManager.getDefaultSharedPreferences(context);
						// A package seen for the first time resets the "don't remind" flag of its ad
						if(!mPaczka.getString(xmlPrzeparsowanyElemencik.getPackagename(), DIFOLT_WARTOSC).equals(xmlPrzeparsowanyElemencik.getPackagename())){
							mPaczka.edit().putBoolean(xmlPrzeparsowanyElemencik.getTitle(),  false).commit();
						}

						// Stored after the check above so the next run treats this package as
						// known and keeps its title flag.
						mPaczka.edit().putString(xmlPrzeparsowanyElemencik.getPackagename(), xmlPrzeparsowanyElemencik.getPackagename()).commit();			   				  			  
						// Reads the same store as mPaczka, so it sees a flag just reset above;
						// true means the user chose "Don't remind!".
						boolean wczytanaReklama = mReklama.getBoolean(xmlPrzeparsowanyElemencik.getTitle(),  false);

						if(!wczytanaReklama){
							// Cleared before loading so a failed download leaves the dialog
							// without an icon rather than an old one.
							obrazekPodIkonke = null;
							wczytajIkonke();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A menu closed or rotated away before the feed arrived has no
									// window left to hold the dialog.
									Activity aktywnosc = (Activity) context;
									if(aktywnosc.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && aktywnosc.isDestroyed()))
										return;
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
									alertDialog.setTitle(xmlPrzeparsowanyElemencik.getTitle()).setIcon(obrazekPodIkonke);
									alertDialog.setMessage(xmlPrzeparsowanyElemencik.getText());

									alertDialog.setPositiveButton("Try and Install!",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

											String url = xmlPrzeparsowanyElemencik.getLink();
											Intent i = new Intent(Intent.ACTION_VIEW);
											i.setData(Uri.parse(url));
											context.startActivity(i);

										}
									});


									alertDialog.setNeutralButton("Don't remind!",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Keyed by title; the flag hides this ad until a feed
											// names a package not yet recorded, which resets it.
											mReklama.edit().putBoolean(xmlPrzeparsowanyElemencik.getTitle(),  true).commit();
										}

									});
									alertDialog.setNegativeButton("Later!",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}

									});


									alertDialog.show();

								}
							});

						}


					}

				}catch (Exception e) {
					e.printStackTrace();
				}			

			}


		});	
		watekReklama.start();

	}
	
	void wczytajIkonke() {
		try{
			// getContent is cast to a stream; any failure is only printed, leaving
			// obrazekPodIkonke null.
			InputStream strumienIkonki = (InputStream) new URL(xmlPrzeparsowanyElemencik.getBIcon()).getContent();
			try {
				obrazekPodIkonke = Drawable.createFromStream(strumienIkonki,"src name");
			} finally {
				strumienIkonki.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}            
	}

	/**
	 * Linear scan of all installed applications, stopping at the first equal package name; a null
	 * target matches none.
	 */
	protected boolean sprawdzCzyPaczkaNaTelefonie(String targetPaczka,Context context) {
		boolean isInstalled = false;

		List<ApplicationInfo> installedPackages =  context.getPackageManager().getInstalledApplications(0);

		for (ApplicationInfo packageInfo : installedPackages) {

			if (packageInfo.packageName.equals(targetPaczka)) {
				isInstalled = true;
				break;
			}
		}

		return isInstalled;
	}

	// Builds the ad server address from its pieces
	protected String utworzLink() {
		// Joins the ten pieces in array order with no separators to form the feed address.
		String[] tablicaZAdresem = new String[]{"https://","ads",".","exa","mple","/","feed","/dialog","/dialo","g.xml"};
		StringBuilder kreatorUrla = new StringBuilder();

		for(int i = 0; i < tablicaZAdresem.length; i++){
			kreatorUrla.append(tablicaZAdresem[i]);
		}
		return kreatorUrla.toString();
	}

}
