/*
 * Offers to download one language's question-and-answer database and runs the transfer on a
 * background AsyncTask. The yes button calls download(), which either shows an offline alert or
 * starts a DownloadDB task. That task fetches the db.xml index and/or the .db file, reads the
 * language's LastModifiedDate from db.xml, and stores it or compares it through LanguageBll, then
 * returns a numeric code. The progress dialog, the caller activity and the downloading flag are
 * static Const fields, which onResume and onPause use to rebuild or drop the dialog while the task
 * runs. With no listener set, a successful download saves the language in Pref and opens the next
 * screen; with a listener set, the listener gets the case and the code.
 */
package com.galtario.SorularlaIslamiyet.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bll.LanguageBll;
import com.galtario.SorularlaIslamiyet.interfaces.OnDBDownLoad;
import com.galtario.SorularlaIslamiyet.util.Const;
import com.galtario.SorularlaIslamiyet.util.Log;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Storage;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/* 
  Pages called from here: 	ArticleLand, Category, Language
 
  Asks whether the selected language database should be downloaded and downloads it.
  DownloadDB compares the "LastModifiedDate" of the language in db.xml with the one stored in the database.
*/

public class QADB extends Activity{

	private String 		langName;
	private int 		langId;
	private String xmlName;
	private Button btn_download,btn_not_download;
	private TextView text_download;
	/**
	 * Stays null unless setListner is called. DownloadDB reads it from the QADB instance that
	 * created it, and null makes onPostExecute open the next screen and finish the caller itself.
	 */
	private OnDBDownLoad OnDBDownLoadListner;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* Lock orientation to portrait */
		if (!Utils.isTablet(this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		/*sets the screen to the layout of this activity*/
		setContentView(R.layout.qadb);
		btn_download = (Button) findViewById(R.id.btn_indir);
		btn_not_download = (Button) findViewById(R.id.btn_indirme);
		text_download = (TextView) findViewById(R.id.textView_download);
		
		btn_download.setText(Utils.getResourcesString(QADB.this, "queans_btn_yes"));
		btn_not_download.setText(Utils.getResourcesString(QADB.this, "queans_btn_no"));
		
		
		/* Get Value from previous activity*/
		langId = Integer.parseInt(getIntent().getStringExtra("Lang_ID"));
		langName = getIntent().getStringExtra("Language_Name");
		xmlName  = getIntent().getStringExtra("XML_Name");
		
		text_download.setText(Utils.getResourcesString(QADB.this,"download"));
		btn_download.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Case 1 with a dialog: db.xml and the .db file are both fetched, and the new
				 // date is stored only if the .db download returned 0.
				 download(QADB.this, langName, langId, xmlName, 1, true);
			}
		});
		btn_not_download.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Declining goes back to the language list and finishes this screen, so back does
				// not return here.
				Intent i = new Intent(QADB.this, Language.class);
				startActivity(i);
				QADB.this.finish();
			}
		});
		
				
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A task still running when this screen resumes gets a new dialog on its stored caller,
		// because onPause dropped the old one. The new dialog is a spinner, not the horizontal bar
		// of onPreExecute.
		if (Const.IsDownLoading) {
			System.out.println("Value::::"+Const.IsDownLoading);
			Const.DownLoading = new ProgressDialog(Const.DownLoadContext);
			Const.DownLoading.setMessage("Please wait\n" + "Database is being downloaded...");
			Const.DownLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			Const.DownLoading.setCancelable(false);
			if (Const.DownLoading != null && !Const.DownLoading.isShowing())
				Const.DownLoading.show();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing and nulling the shared dialog keeps it from outliving this window.
		// onProgressUpdate and onPostExecute both check for null before using it.
		if (Const.DownLoading != null && Const.DownLoading.isShowing())
			Const.DownLoading.dismiss();
		Const.DownLoading = null;
	}
	
	/**
	 * isCase picks the branch in doInBackground: 3 fetches only the .db file, 4 only checks the
	 * date, 1 fetches db.xml and the .db file and stores the date, and any other value fetches
	 * db.xml and compares dates. isProgress controls the dialog and the completion toast.
	 */
	public void download(final Activity caller, String langName, int langID, String xmlName, int isCase, boolean isProgress) {
		
		// The alert appears only when the device is offline and Storage.verifyDBDownload returns
		// true. In every other case a task is started, even offline, and its failures show up as
		// codes in onPostExecute.
		if (!Utils.isOnline(caller) && Storage.verifyDBDownload(langName)) {
			System.out.println(" ------------- ELSE PART QADB --------------------");
			AlertDialog MessageOnline = new AlertDialog.Builder(caller).create();
			MessageOnline.setMessage(Utils.getResourcesString(caller, "dbnotfound"));
			MessageOnline.setButton(Utils.getResourcesString(caller, "cancel"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Cancelling sets IS_OLD_SETTING to 1, the same flag onPostExecute
							// sets after a 100101 failure.
							Pref.setValue(caller, "IS_OLD_SETTING", "1");
							dialog.cancel();
						}
					});
			MessageOnline.show();
		} else {
			Pref.setValue(caller, "IS_OLD_SETTING", "0");
			System.out.println(" ------------- IF PART QADB--------------------");	
			// The constructor also acquires the wake lock that onPostExecute releases.
			Const.objDownloadDB = new DownloadDB(caller, langName, langID, xmlName, isCase, isProgress);
			
			Const.objDownloadDB.execute();	
		}
		
		// This runs on both branches, right after execute returns and before the task finishes.
		Const.ResourcesString = null;
		Const.IsInterrupt = true;
	}
		
	/**
	 * Inner, non-static task, so it reads the enclosing QADB's listener. The Integer result is a
	 * code: 0 for success, -1 when the dates differ, 100101 for an exception during a transfer,
	 * and 100102 for a non-200 reply.
	 */
	public class DownloadDB extends AsyncTask<Void,Integer,Integer>{
		private PowerManager pm;
		private WakeLock wl;
		private String langName;
		private int langID;
		/**
		 * Holds the LastModifiedDate read from db.xml, cut down to its first space-separated
		 * token.
		 */
		String result = "";
		private int isCase;
		private boolean isProgress;
		private String xmlName;
		
		public DownloadDB(Activity caller, String langName, int langID, String xmlName, int isCase, boolean isProgress) {
			
			this.langName = langName;
			this.langID = langID;
			this.xmlName = xmlName;
			

			// Stored statically so onResume, onProgressUpdate and onPostExecute can reach the
			// caller after the activity that started the task has paused.
			Const.DownLoadContext = caller;
			this.isCase = isCase;
			this.isProgress = isProgress;
			Const.DownLoading = null;
			
			pm = (PowerManager) caller.getSystemService(Context.POWER_SERVICE);
			// Keeps the screen on, dimmed, during the transfer. It is released at the end of
			// onPostExecute whatever the result.
			wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
			wl.acquire();
		}
		
		@Override
		protected void onPreExecute() {
			
			// IsDownLoading is set only when a dialog is used, so onResume rebuilds a dialog only
			// for tasks that showed one.
			if (isProgress) {

				Const.IsDownLoading = true;
				Const.DownLoading = new ProgressDialog(Const.DownLoadContext);
				Const.DownLoading.setMessage("Please wait\n" + "Database is being downloaded...");
				Const.DownLoading.setCancelable(false);
				Const.DownLoading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				if (Const.DownLoading != null && !Const.DownLoading.isShowing())
					Const.DownLoading.show();
			}

		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			int errorNo = 0;
			// Case 4 fetches only db.xml and ignores downloadXML's code. A failed or unreadable
			// index makes docBuild return an empty string, which then differs from any non-empty
			// stored date.
			if (isCase == 4) {

				downloadXML(isCase);
				
				System.out.println(" ******* STEP : 2 Get Updated Date ******");
				result = docBuild(langName);
				// docBuild never returns null, so split always yields at least one element and the
				// first token is kept: an entry "A B" is compared as "A".
				String[] strDate = result.split(" ");
				result = strDate.length > 0 ? strDate[0] : "";
				System.out.println("Result Date::"+result);
				System.out.println("Last Modification Date::------ "+ new LanguageBll(Const.DownLoadContext).selectLastModification(langName));
				
				System.out.println(" ******* STEP : 3 Read LastModified Date from Database ******");
				// Today's date (yyyy-MM-dd) is saved as the last check time before the comparison,
				// whatever the comparison finds.
				Pref.setValue(Const.DownLoadContext,Const.LastModifiedDate,Utils.millisToDate(System.currentTimeMillis(),"yyyy-MM-dd"));
				// Comparing result and last modification date
				if (!result.equals(new LanguageBll(Const.DownLoadContext).selectLastModification(langName))) {
					System.out.println("-------------- Value ISCASE 4 :::: " + isCase);
					errorNo = -1;
				}
			}else if (isCase != 3) {
					
				// Every case other than 1, 3 and 4 also takes this path. downloadXML's code is
				// ignored here as well.
				downloadXML(isCase);
					
				if(isCase==1){
					// downloadDB picks its file from langName. The id read from Pref (default "0")
					// must still parse as an int, or doInBackground throws.
					errorNo = downloadDB(Integer.parseInt(Pref.getValue(Const.DownLoadContext, "Language ID", "0")));
					
				}
				// The date is parsed after the downloads, so it comes from the newly written
				// db.xml.
				result = docBuild(langName);
				String[] strDate = result.split(" ");
				result = strDate.length > 0 ? strDate[0] : "";
				System.out.println("Result Date::"+result);
				System.out.println("Last Modification Date::------ "+ new LanguageBll(Const.DownLoadContext).selectLastModification(langName));
					
				if (isCase == 1){
					System.out.println("-------------- Value ISCASE1 :::: " + isCase);
					// A failed download keeps the stored date, so the database is not taken as current.
					if (errorNo == 0)
						new LanguageBll(Const.DownLoadContext).Update(langName, result);
				}
				else if (!result.equals(new LanguageBll(Const.DownLoadContext).selectLastModification(langName))){
					System.out.println("-------------- Value ISCASE2 :::: " + isCase);
					errorNo = -1;
				}
				
				// Only case 1 can reach 100101 here, since only downloadDB's code is kept. This
				// also deletes the language file itself, not only the temp file that downloadDB
				// removes.
				if (errorNo==100101){
					System.out.println(" ----------------------- DoInBackground Deleted---------------------");
					System.out.println("File Name::: "+(Const.QADB_DIR + "/" + langName));
					new File(Const.QADB_DIR + "/" + langName).delete();
					Const.ResourcesString = null;
				}
			} else {
				
				System.out.println("----------------- ELSE PART ----------------");
				
				// Case 3 skips db.xml and reads the date from whatever db.xml an earlier run left
				// on disk.
				errorNo = downloadDB(Integer.parseInt(Pref.getValue(
						Const.DownLoadContext, "Language ID", "0")));
				
				result = docBuild(langName);
				String[] strDate = result.split(" ");
				result = strDate.length > 0 ? strDate[0] : "";
				// Both the stored date and the check time change only after a clean download.
				if (errorNo == 0) {
					new LanguageBll(Const.DownLoadContext).Update(langName, result);
					  
					Pref.setValue(Const.DownLoadContext,Const.LastModifiedDate,Utils.millisToDate(System.currentTimeMillis(),"yyyy-MM-dd"));
				}
			}
			return errorNo;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			if (isProgress) {
				
				if (Const.DownLoading != null && Const.DownLoading.isShowing())
					Const.DownLoading.dismiss();
				Const.DownLoading = null;
			}
			System.out.println("----------------------- QADB::::::::::: "+result);
			// -1 causes no action here; only the listener below sees it.
			if (result ==0 || result == -1) {
				if (result == 0) {
					System.out.println("*************** OnDBDownloadListener 1***********************");
					// Without a listener, the task handles navigation itself: it records the
					// language as current in Pref and opens ArticleLand on tablets or Category on
					// phones.
					if (OnDBDownLoadListner==null) {
							System.out.println("*************** OnDBDownloadListener 2***********************");
							// No listener ever sees this change to 1, because this block runs only
							// when there is no listener.
							isCase = 1;
							Const.ResourcesString = null;
							Pref.setValue(Const.DownLoadContext, Const.QADB,langName);
							Pref.setValue(Const.DownLoadContext, Const.QADBID,String.valueOf(langID));
							Pref.setValue(Const.DownLoadContext, Const.QADBXML,xmlName);
							System.out.println("Const.QADBXML ::::"+Pref.getValue(Const.DownLoadContext, Const.QADBXML, xmlName));
							if (Utils.isTablet(Const.DownLoadContext)){
								System.out.println(" ------------- Open Activity 1------------------");
								Const.DownLoadContext.startActivity(new Intent (Const.DownLoadContext, ArticleLand.class));
							}
							else {	
								System.out.println(" ------------- Open Activity 2------------------");
								Const.DownLoadContext.startActivity(new Intent (Const.DownLoadContext, Category.class));
							}
						}

						if (isProgress)
							Toast.makeText(Const.DownLoadContext,"Download Completed", Toast.LENGTH_LONG).show();
						
							
							if (OnDBDownLoadListner ==null){
								System.out.println(" ------------- Open Activity 3------------------");
								// Finishes the stored caller, which need not be a QADB, after the
								// next screen has been started.
								Const.DownLoadContext.finish();
							}
				} 
				
			} else if (result == 100101) {
				// For these failures, the listener receives the reset value 0 as isCase.
				isCase = 0;
				Const.IsInterrupt = true;
				Pref.setValue(Const.DownLoadContext, "IS_OLD_SETTING", "1");
				Toast.makeText(Const.DownLoadContext,
						"Internet Not Working\n "
								+ "Please Check Your Internet Connection",

						Toast.LENGTH_LONG).show();
			} else if (result == 100102) {
				isCase = 0;
				Const.IsInterrupt = true;
				Toast.makeText(Const.DownLoadContext,
						"Download Language Database: No response from the server, "
								+ "please try after sometime...",

						Toast.LENGTH_LONG).show();
			} else if (result == 200101) {

				Toast.makeText(Const.DownLoadContext,
						"Unable to downlaod thumbnail", Toast.LENGTH_LONG)
						.show();
			} else if (result == 200102) {

				Toast.makeText(Const.DownLoadContext,
						"Downlaod Thumbnail: No response from the server, "
								+ "please try after sometime...",
						Toast.LENGTH_LONG).show();
			} else if (result == 300101) {
				isCase = 0;
				Const.IsInterrupt = true;
				Toast.makeText(Const.DownLoadContext,
						"Error while updating the database...", Toast.LENGTH_LONG)
						.show();
			} 
			wl.release();
			Const.IsDownLoading = false;
			// The listener is called last, after the wake lock is released and the flag is
			// cleared.
			if (OnDBDownLoadListner != null) {
				OnDBDownLoadListner.OnDBDownLoadDone(isCase,result);
						}
			
			
		}
		
		
		
		/**
		 * Streams API_DBHOST_NS plus langName into a temp file and swaps it in for the language
		 * file only after the whole body is read. Within this method, a failed transfer leaves the
		 * previous file untouched. Returns 0, 100102 for a non-200 reply, or 100101 for any
		 * exception.
		 */
		public int downloadDB(int languageid) {
			int errorNo = 0;
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			byte[] buffer;
			long downloaded = 0;
			int length = 0;
			
			File file = new File(Const.QADB_DIR + "/"+langName);
			File tempFile = new File(Const.QADB_DIR + "/temp");
			
			try {
				URL url = new URL(Const.API_DBHOST_NS + langName);
				System.out.println("Download URL:::::" + url);
				conn = (HttpURLConnection) url.openConnection();
				// getResponseCode sends the request itself, so the later connect() finds the
				// connection already open and has no effect.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					if (tempFile.exists())
						tempFile.delete();
					errorNo = 100102;
				} else {
					conn.connect();

					// Expected size in MB, used only for the progress bar
					int fileSize = 3;
					if (langName.equals("Turkish.db")) {
						fileSize = Const.dosyaSizeTR;
					}
					if (langName.equals("Bulgarian.db")) {
						fileSize = Const.dosyaSizeBL;
					}
					if (langName.equals("Danish.db")) {
						fileSize = Const.dosyaSizeDN;
					}
					if (langName.equals("Dutch.db")) {
						fileSize = Const.dosyaSizeDU;
					}
					if (langName.equals("English.db")) {
						fileSize = Const.dosyaSizeEN;
					}
					if (langName.equals("German.db")) {
						fileSize = Const.dosyaSizeGE;
					}
					if (langName.equals("Chinese.db")) {
						fileSize = Const.dosyaSizeCH;
					}

					// Converted to bytes with decimal megabytes: the default 3 becomes 3,000,000.
					fileSize = fileSize * 1000000;

					is = conn.getInputStream();
					System.out.println("toplam Size : " + fileSize);
					
					Storage.veirfyQADBPath();
					
					fos = new FileOutputStream(tempFile);

					buffer = new byte[2048];
					while ((length = is.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
						downloaded += length;

						// downloaded is a long, so multiplying by 100 cannot overflow: 1,500,000
						// bytes of an estimated 3,000,000 publishes 50. A file larger than the
						// estimate publishes values above 100, and a zero size constant would
						// throw here and be reported as 100101.
						publishProgress((int) ((downloaded * 100) / fileSize));
						
					}
					publishProgress(100);
					fos.close();
					// Nulled so the finally block does not close it a second time.
					fos = null;
					
					if (file.exists())
						file.delete();
					// The old file is removed first. After a successful rename the temp file no
					// longer exists, so the delete in the finally block only matters after a
					// failure.
					tempFile.renameTo(file);
				}
			} catch (Exception ex) {
				errorNo = 100101;
				ex.printStackTrace();
				Log.error(getClass() + ":: downloadDB()", ex);
			} finally {
				if (conn != null)
					conn.disconnect();
				try {
					if (is != null)
						is.close();
				} catch (IOException e) {
				}
				try {
					if (fos != null)
						fos.close();
				} catch (IOException e) {
				}
				buffer = null;
				if (tempFile.exists())
					tempFile.delete();
			}
			return errorNo;
		}
		
		/**
		 * Writes the index straight into db.xml with no temp file, overwriting the previous copy
		 * as bytes arrive. Returns the same 0, 100102 or 100101 codes as downloadDB, but
		 * doInBackground discards them.
		 */
		public int downloadXML(int isCase) {
			int errorNo = 0;
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			ByteArrayOutputStream bos = null;
			byte[] buffer;
			int length = 0;

			try {

				URL urlxml = new URL(Const.API_DBHOST_XML);
				System.out.println("Download XML URL:::::" + urlxml);
				conn = (HttpURLConnection) urlxml.openConnection();
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					errorNo = 100102;
				} else {
					conn.connect();
					// The content length is only logged; no progress is published for the index.
					int fileSize = conn.getContentLength();
					bos = new ByteArrayOutputStream(1);
					is = conn.getInputStream();
					System.out.println("total Size : " + fileSize);
					Storage.veirfyQADBPath();
					fos = new FileOutputStream(Const.QADB_DIR + "/"+ "db.xml");

					buffer = new byte[2048];
					while ((length = is.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}
				}

			} catch (Exception ex) {
				errorNo = 100101;
				ex.printStackTrace();
				Log.error(getClass() + ":: downloadDB()", ex);
			} finally {
				if (conn != null)
					conn.disconnect();
				try {
					if (is != null)
						is.close();
				} catch (IOException e) {
				}
				try {
					if (bos != null) {
						bos.close();

					}
				} catch (IOException e) {
				}
				try {
					if (fos != null) {
						fos.close();

					}
				} catch (IOException e) {
				}
				buffer = null;
			}
			return errorNo;

		}
		
		@Override
		protected void onProgressUpdate(Integer... vals) {
			// Updates are dropped while the dialog is null, for example between onPause and
			// onResume.
			if (Const.DownLoading != null)
				Const.DownLoading.setProgress(vals[0]);
		}
		
		/**
		 * Returns the trimmed LastModifiedDate of the first database entry whose Name matches
		 * dbName, ignoring case. Returns an empty string when db.xml cannot be read, no entry
		 * matches, or parsing throws.
		 */
		private String docBuild(String dbName) {
			System.out.println("TagName::"+dbName);
			String result = "";

			try {
				DocumentBuilder db = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder();
				InputSource is = Utils.readFile(Const.QADB_DIR + "/" + "db.xml");
				if (is == null) {
					result = "";
				} else {
					Document doc = db.parse(is);
					// normalize merges adjacent text nodes, so the first-child read in
					// getCharacterDataFromElement gets the whole text.
					doc.getDocumentElement().normalize();
					NodeList itemList = doc.getDocumentElement()
							.getElementsByTagName("database");
					System.out.println("XML POSITION LENGTH "
							+ itemList.getLength());
					if (itemList.getLength() == 0) {
						System.out.println("XML POSITION LENGTH 0");
					} else {

						for (int i = 0; i < itemList.getLength(); i++) {
							Element element1 = (Element) itemList.item(i);
							NodeList tagName = element1.getElementsByTagName("Name");
							System.out.println("Name : " + getCharacterDataFromElement((Element) tagName.item(0)));
							// An entry with no Name element gives a null item, which throws and
							// ends the search with an empty result.
							if (getCharacterDataFromElement((Element) tagName.item(0)).equalsIgnoreCase(dbName)) {

								result = getCharacterDataFromElement((Element) element1.getElementsByTagName(
										"LastModifiedDate").item(0)).trim();

								System.out.println(" ------------- result --------------------" + result);
								break;
							}

						}
					}

				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.error("QADB.JAVA :: docBuild()", ex);
			}
			return result;
		}
		
		/**
		 * Only the first child is read: an empty element, or one whose first child is not
		 * character data, yields an empty string.
		 */
		private String getCharacterDataFromElement(Element e) {
	        Node child = e.getFirstChild();
	        if (child instanceof CharacterData) {
	            CharacterData cd = (CharacterData) child;
	            return cd.getData();
	        }
	        return "";
	    }
		
	}
	
	/**
	 * To change what happens on success, this must be set before the task's onPostExecute runs,
	 * which is when DownloadDB reads the field.
	 */
	public void setListner(OnDBDownLoad listner) {
		OnDBDownLoadListner = listner;
	}
}
