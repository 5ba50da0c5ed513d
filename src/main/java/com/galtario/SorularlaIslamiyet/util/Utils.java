/*
 * Static helpers for an Android app: staged upgrades keyed by a stored level, HTTP calls through
 * Apache HttpClient, alert dialogs, date and distance arithmetic, and asset and XML reading.
 * doAuthentication saves the server's JSESSIONID cookie into Pref, and doGet and doWS send that
 * stored value back in a Cookie header, so a session call only carries a real session once
 * authentication has run. Every dialog builder stores its newest dialog in the shared
 * Const.alertDialog field, replacing any earlier one. Button labels come from getResourcesString,
 * which loads an asset strings file once into Const.ResourcesString and serves later lookups from
 * that map.
 */
package com.galtario.SorularlaIslamiyet.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtario.SorularlaIslamiyet.interfaces.OnDBDownLoad;
import com.galtario.SorularlaIslamiyet.ui.QADB;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Utils {
	/**
	 * The switch falls through on purpose: a stored level of 0 runs upgradeLevel1, then
	 * upgradeLevel2, and saves 2; a stored level of 1 runs only upgradeLevel2 and saves 2; level 2
	 * or higher runs nothing and saves the same value back. The level is kept in Pref as a decimal
	 * string.
	 */
	public static void systemUpgrade(Context context) {
		int level = Integer.parseInt(Pref.getValue(context, "LEVEL", "0"));

		switch (level) {
		case 0:
			upgradeLevel1(context);
			level++;
		case 1:
			upgradeLevel2();
			level++;
		default:
			break;
		}

		Pref.setValue(context, "LEVEL", level + "");
	}

	public static void upgradeLevel1(Context context) {
		DBHelper dbHelper = new DBHelper(context);
		dbHelper.upgrade(1);
	}

	public static void upgradeLevel2() {
		
	}
	
	/**
	 * screenLayout holds several bit fields, so the size bits are masked out first; both large and
	 * xlarge screens count as tablets.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isOnline(Context context) {
		boolean result = false;

		try {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// With no active network, getActiveNetworkInfo gives null; the resulting exception is
			// caught and the method returns false.
			if (connManager != null)
				result = connManager.getActiveNetworkInfo().isConnected();
		} catch (Exception ex) {

		}

		return result;
	}
	
	
	// only get info. Here permission must be included READ_PHONE_STATE
	public static String getDeviceID(Context context) { 
		String deviceID = null;
		TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		deviceID = telephonyManager.getDeviceId(); 
		
		return deviceID; 
	}

	/**
	 * Sends the pairs form-encoded, with no session cookie, and returns the body as text only for
	 * HTTP 200, otherwise null; network errors propagate to the caller.
	 */
	public static String doPost(String url,
			ArrayList<BasicNameValuePair> nameValuePairs) throws Exception {
		HttpClient httpclient = new DefaultHttpClient();
		String strXML = null;

		HttpPost httppost = new HttpPost(url);
		// Add your data

		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);

		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			HttpEntity httpentity = response.getEntity();
			strXML = new String(EntityUtils.toString(httpentity));
		}

		return strXML;
	}

	/**
	 * Sends the JSESSIONID value that doAuthentication stored in Pref, logs the URL, status and
	 * body, and returns the body only on HTTP 200, otherwise null.
	 */
	public static String doGet(String strURL, Context context) throws Exception {
		HttpClient httpclient = new DefaultHttpClient();
		String strResponse = null;

		Log.print(Utils.class + "::doGet()", "URL : " + strURL);

		HttpGet httpGet = new HttpGet(strURL);

		// Cookie
		httpGet.setHeader("Cookie", Const.JSESSIONID + "="
				+ Pref.getValue(context, Const.JSESSIONID, null));

		HttpResponse response = httpclient.execute(httpGet);

		Log.print("Status Code",
				response.getStatusLine().getStatusCode() + "");

		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			HttpEntity httpentity = response.getEntity();
			strResponse = new String(EntityUtils.toString(httpentity));
		}

		Log.print(Utils.class + "::doGet()", "Response : " + strResponse);

		return strResponse;
	}

	/**
	 * Same dialog with no download listener; declining then does nothing.
	 */
	public static void showAlertDialog(final Activity activity, final String title,
			final String langName, final int langId, final String xmlName,
			final String message, final int tag) {
		showAlertDialog(activity,title,langName, langId,xmlName,message, tag,null);
	}
	/**
	 * An empty title leaves the dialog with no title view; a null title throws. The shared field
	 * is cleared first, so the null check always passes and a new dialog is built and shown each
	 * call.
	 */
	public static void showAlertDialog(final Activity activity, final String title,
			final String langName, final int langId, final String xmlName,
			final String message, final int tag,final OnDBDownLoad listner) {

		Const.alertDialog = null;
		
		if (Const.alertDialog == null) {
			TextView remMsg = new TextView(activity);

			remMsg.setText(message);
			remMsg.setGravity(Gravity.CENTER);
			remMsg.setTextSize(19f);
			TextView remtitle = null;

			if (!title.equals("")) {
			remtitle=new TextView(activity);
			remtitle.setText(" " + title + " ");
			remtitle.setGravity(Gravity.CENTER);
			remtitle.setTextSize(20f);
			}
			

			Const.alertDialog = new AlertDialog.Builder(activity).create();

			if (!title.equals("")) {
				Const.alertDialog.setCustomTitle(remtitle);
			}

			Const.alertDialog.setView(remMsg);
			Const.alertDialog.setButton(getResourcesString(activity,"queans_btn_yes"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// With tag 2 the listener is attached after download is started, and
							// today's date in yyyy-MM-dd form is saved under Const.UpdatedDate;
							// any other tag starts the download with no listener and no saved
							// date.
							if (tag == 2) {

								QADB db = new QADB();
								System.out
										.println(" -------------- Tag 2 ------------------"
												+ langName);
								db.download(activity, langName, langId, xmlName,
										tag, true);
								db.setListner(listner);
								Pref.setValue(activity, Const.UpdatedDate,
										millisToDate(System.currentTimeMillis(),
												"yyyy-MM-dd"));

							} else {
								QADB db = new QADB();

								db.download(activity, langName, langId, xmlName,
										tag, true);
							}
						}
					});
			Const.alertDialog.setButton2(getResourcesString(activity,"queans_btn_no"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Declining reports (0, 0) to the listener, if one was given.
							if (listner!=null) {
								listner.OnDBDownLoadDone(0, 0);
								
							}
							
						}
					});
			Const.alertDialog.show();
		}
	}

	// reads the whole stream into a String, one byte per char, and closes it
	public static String readStream(InputStream is) throws IOException {
		String strResult = new String();

		do {
			int temp = is.read();
			if (temp == -1)
				break;
			else
				strResult += (char) temp;
		} while (true);

		// The stream is closed only when the end is reached; a read error leaves it open.
		is.close();

		return strResult;
	}
	
	// get index of array
	public static int indexOfArray(String[] strArray, String strFind) {
		int i = 0;

		for (i = 0; i < strArray.length; i++)
			if (strArray[i].equals(strFind))
				break;

		return i;
	}

	// escapes backslashes and quotes for use inside a JSON string
	private static String jsonEscape(String s) {
		// Backslashes are doubled before quotes are escaped, so the backslash added before a quote
		// is not doubled again: a"b becomes a\"b.
		return s == null ? null : s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Builds a flat JSON object in which every value is a string: pairs (id, 5) and (lang, tr)
	 * give {"id":"5","lang":"tr"}. An empty list gives {}. Returns the body on HTTP 200, otherwise
	 * null.
	 */
	public static String doWS(Context context, String url, ArrayList<BasicNameValuePair> nameValuePairs) throws Exception {
		String strRequest = new String("{");
		HttpClient httpclient = new DefaultHttpClient();
		String strResponse = null;

		HttpPost httppost = new HttpPost(url);
		httppost.setHeader("Cookie", Const.JSESSIONID + "="+ Pref.getValue(context,
						Const.JSESSIONID, null));
		// Add your data

		// create JSON object
		for (Iterator<BasicNameValuePair> iterator = nameValuePairs.iterator(); iterator
				.hasNext();) {
			BasicNameValuePair para = iterator.next();
			strRequest += "\"" + jsonEscape(para.getName()) + "\":\"" + jsonEscape(para.getValue())
					+ "\"";
			if (iterator.hasNext())
				strRequest += ",";
		}
		strRequest += "}";

		Log.print(Utils.class + "::doWS()", "URL : " + url);
		Log.print(Utils.class + "::doWS()", "Request : " + strRequest);

		StringEntity input = new StringEntity(strRequest);
		input.setContentType("application/json");
		httppost.setEntity(input);

		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);

		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			HttpEntity httpentity = response.getEntity();
			strResponse = new String(EntityUtils.toString(httpentity));
		}

		Log.print(Utils.class + "::doWS()", "Response : " + strResponse);

		return strResponse;
	}
	
	/**
	 * Builds the same flat JSON body as doWS but sends no cookie; a per-request cookie store is
	 * attached through the HttpContext so the cookies the server sets can be read after the call.
	 */
	public static String doAuthentication(Context cotext, String url, ArrayList<BasicNameValuePair> nameValuePairs) throws Exception {
		String strRequest = new String("{");
		HttpClient httpclient = new DefaultHttpClient();
		String strResponse = null;

		HttpPost httppost = new HttpPost(url);
		// Add your data
		CookieStore cookieStore = new BasicCookieStore();
		HttpContext localContext = new BasicHttpContext();
		localContext.setAttribute(ClientContext.COOKIE_STORE,cookieStore);

		// create JSON object
		for (Iterator<BasicNameValuePair> iterator = nameValuePairs.iterator(); iterator
				.hasNext();) {
			BasicNameValuePair para = iterator.next();
			strRequest += "\"" + jsonEscape(para.getName()) + "\":\"" + jsonEscape(para.getValue())
					+ "\"";
			if (iterator.hasNext())
				strRequest += ",";
		}
		strRequest += "}";

		Log.print(Utils.class + "::doAuthentication()", "URL : " + url);

		StringEntity input = new StringEntity(strRequest);
		input.setContentType("application/json");
		httppost.setEntity(input);

		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost,localContext);


		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			HttpEntity httpentity = response.getEntity();
			strResponse = new String(EntityUtils.toString(httpentity));
		}
		// Every cookie name is printed; a JSESSIONID cookie has its spaces turned into '+' and is
		// saved under Const.JSESSIONID for doGet and doWS to send later. Cookies are read even
		// when the status is not 200.
		List<Cookie> cookies = cookieStore.getCookies();
		for (int i=0;i<cookies.size();i++) {
			System.out.println("Local cookie: "+"Name :: "+ cookies.get(i).getName());
			if (cookies.get(i).getName().equals("JSESSIONID")) {
				Pref.setValue(cotext, Const.JSESSIONID,cookies.get(i).getValue().replaceAll(" ", "+"));	
			}
			
		}
		
		Log.print(Utils.class + "::doAuthentication()", "Response : " + strResponse);

		return strResponse;
	}

	// Convert Object to String with reflection
	public static String[] arrListToArray(ArrayList<Object> arrList,
			String strMName) {
		String[] objStr = null;

		Object obj = null;
		Method m = null;

		try {
			if (arrList != null) {
				objStr = new String[arrList.size()];

				for (int i = 0; i < arrList.size(); i++) {
					obj = arrList.get(i);
					m = obj.getClass().getMethod(strMName);
					objStr[i] = (String) m.invoke(obj);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return objStr;
	}
	
		
	/**
	 * Returns null when the status is not 200 or when BitmapFactory cannot decode the stream; the
	 * connection is disconnected in both cases.
	 */
	public static Bitmap download(String bitmapURL) throws IOException {
	    HttpURLConnection conn = null;
	    Bitmap bitmap = null;
	    URL url = new URL(bitmapURL);
	    Log.print("Bitmap URL ::: ",""+url);

	    conn = (HttpURLConnection) url.openConnection();

	    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
	        InputStream is = conn.getInputStream();
	        if (is != null) {
	        	Log.print("Utils :::", "200");
	            bitmap = BitmapFactory.decodeStream(is);
	            is.close();
	        }
	    }
	    conn.disconnect();

	    return bitmap;
	}
		
	/**
	 * Only the first child node is read, so text split across several nodes, or an element whose
	 * first child is not character data, gives a partial string or "".
	 */
	public static String getCharacterDataFromElement(Element e) {
		Node child = e.getFirstChild();
		String data = "";
		if (child instanceof CharacterData) {
			CharacterData cd = (CharacterData) child;
			data = cd.getData();
		}
		return data;
	}
	
	/**
	 * Formatting now and parsing it back drops whatever the pattern leaves out: with "yyyy-MM-dd"
	 * the result is midnight of the current day in the default time zone.
	 */
	public static long dateToMilisec(String parseFormat) {
		return convertStringToDate(convertDateToString(new Date(), parseFormat), parseFormat).getTime();
	}
	
	public static long dateToMilisec(Date date, String parseFormat) {
		return convertStringToDate(convertDateToString(date, parseFormat), parseFormat).getTime();
	}
	
	/**
	 * If the string does not match the pattern, convertStringToDate returns null and getTime
	 * throws a NullPointerException.
	 */
	public static long stringToMilisec(String date, String parseFormat) {
		return convertStringToDate(date, parseFormat).getTime();
	}
	
	/**
	 * The dialog is built but not shown; the caller shows it. The button has an empty handler, so
	 * pressing it only dismisses the dialog.
	 */
	public static AlertDialog showAlert(Context context, String title,String message,String btnText) {
		Const.alertDialog = null;
		if (Const.alertDialog == null) {
			Const.alertDialog = new AlertDialog.Builder(context).create();
			Const.alertDialog.setTitle(title);
			Const.alertDialog.setMessage(message);
			Const.alertDialog.setButton(btnText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					;
				}
			});
		}
		return Const.alertDialog;
	}
	
	/**
	 * Two buttons with empty handlers, each only dismissing; the caller must show the returned
	 * dialog.
	 */
	public static AlertDialog showAlertDailog(Context context, String title,
			String message, String btnText, String btnText1) {
		Const.alertDialog = null;
		if (Const.alertDialog == null) {
			Const.alertDialog = new AlertDialog.Builder(context).create();
			Const.alertDialog.setTitle(title);
			Const.alertDialog.setMessage(message);
			Const.alertDialog.setButton(btnText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					;
				}
			});
			Const.alertDialog.setButton2(btnText1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					;
				}
			});
		}
		return Const.alertDialog;
	}
	
	// ********************************** Date **************************************************
	public static String convertDateToString(Date objDate, String parseFormat) {
		String strDate = "";
		
		try {
			strDate = new SimpleDateFormat(parseFormat).format(objDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return strDate;
	}
	
	/**
	 * Returns null when the text does not match the pattern, after printing the stack trace.
	 */
	public static Date convertStringToDate(String strDate, String parseFormat) {
		Date date = null;
		
		try {
			date = new SimpleDateFormat(parseFormat).parse(strDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return date;
	}
	
/**
 * Same as convertDateToString with the arguments reversed, except that a failure gives null
 * instead of "".
 */
public static String getStringToDate(String dateformet, Date date) {
		
		String newString = null;
		try {
			
			SimpleDateFormat newFormat = new SimpleDateFormat(dateformet);
		    newString = newFormat.format(date);
		    
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return newString;
	}
	
	/**
	 * Reorders a date between patterns: with currentFormat dd/MM/yyyy and parseFormat yyyy-MM-dd
	 * the day and year fields swap places. A parse failure gives a null Date, which
	 * convertDateToString turns into "".
	 */
	public static String convertDateStringToString(String strDate, String currentFormat, String parseFormat) {
		String date = null;
		
		try {
			date = convertDateToString(convertStringToDate(strDate, currentFormat), parseFormat);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return date;
	}

		
	/**
	* Perform distance calculation between two Geographic points.
	* @param lat1 is latitude of source
	* @param lng1 is longitude of source
	* @param lat2 is latitude of destination
	* @param lng2 is longitude of destination
	* @return distance in meters.
	*/
	
	public static double getdistInMeter(double lat1, double lng1, double lat2, double lng2) {
	    // Haversine formula with the earth's radius in miles; multiplying by 1609 meters per mile
	    // gives meters. Points one degree of latitude apart give c ≈ 0.017453, 3958.75 × c ≈ 69.09
	    // miles, about 111,170 m.
	    double earthRadius = 3958.75;
	    double dLat = Math.toRadians(lat2-lat1);
	    double dLng = Math.toRadians(lng2-lng1);
	    double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
	               Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
	               Math.sin(dLng/2) * Math.sin(dLng/2);
	    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
	    double dist = earthRadius * c;

	    int meterConversion = 1609;

	    return new Double(dist * meterConversion).doubleValue();
	}
	
	/**
	 * Spherical law of cosines: the angle in degrees times 60 nautical miles per degree times
	 * 1.1515 statute miles per nautical mile times 1609.344 meters per mile. One degree of
	 * latitude gives about 111,189 m; the fraction is cut off by the int cast.
	 */
	public static int distance(double lat1, double lon1, double lat2, double lon2) {
		double theta = lon1 - lon2;
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515 * 1609.344;

		System.out.println("Distance m :: " + dist);
		
		return (int) dist;
	}

	private static double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	private static double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}
	
	// ********************************** Date **************************************************
	
	// ********************************** Date Picker ********************************************
	private static void setDisabledDateTextViews(ViewGroup dp) {
	    final int n = dp.getChildCount();

	    for (int x = 0; x < n; x++) {
	        final View v = dp.getChildAt(x);

	        if (v instanceof TextView) 
	            v.setEnabled(false);
	        else if (v instanceof ViewGroup) 
	            setDisabledDateTextViews((ViewGroup) v);
	    }
	}
	
	/**
	 * Expects the first child of dp to be a ViewGroup of ViewGroups; for each of its children
	 * except the last, the child at index 1 is disabled. Any other layout throws a
	 * ClassCastException or NullPointerException.
	 */
	private static void setDisabledTimeTextViews(ViewGroup dp) {
	    final int n = ((ViewGroup) dp.getChildAt(0)).getChildCount();

		for (int x=0; x<n-1; x++)	
			((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(x)).getChildAt(1).setEnabled(false);

	}
	
	/**
	 * Left-pads values below 10 with one zero: 7 gives "07", 12 gives "12".
	 */
	private static String pad(int c) {
	    if (c >= 10)
	        return String.valueOf(c);
	    else
	        return "0" + String.valueOf(c);
	}
	// ********************************** Date Picker ********************************************

	public static long getMillis(long date, String time) {
		String[] hhmm = time.split(":");
		
		long millis = date + (Integer.parseInt(hhmm[0]) * 60 * 60 * 1000) + (Integer.parseInt(hhmm[1]) * 60 * 1000);
		
		return millis;
	}
	
	/**
	 * Turns date into whole minutes, dropping leftover seconds, and adds the clock time: "09:30"
	 * adds 570.
	 */
	public static long getMinutes(long date, String time) {
		String[] hhmm = time.split(":");
		
		long minutes = (date / 1000 / 60) + (Integer.parseInt(hhmm[0]) * 60) + Integer.parseInt(hhmm[1]);
		
		return minutes;
	}

	/**
	 * Strips the colons so times compare as plain numbers: "09:30" gives 930, "14:05" gives 1405.
	 */
	public static int getTime(String strTime) {
		return Integer.parseInt(strTime.replaceAll(":", ""));
	}
	
	   /**
	    * Reads the asset byte by byte and decodes it with the platform default charset; any
	    * IOException gives "".
	    */
	   public static String readTxt(Context context,String xmlName) {
	        InputStream inputStream;
			try {
				inputStream = context.getAssets().open(xmlName);

				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				int i = inputStream.read();
				while (i != -1)
				{
					byteArrayOutputStream.write(i);
					i = inputStream.read();
				}
				inputStream.close();
					
				return byteArrayOutputStream.toString();
			} catch (IOException e) {
				e.printStackTrace();
				return "";
			}       
	    }
	   
		/**
		 * Returns null when the file does not exist or cannot be opened. The stream is left open,
		 * so the parser or caller that consumes the InputSource must close it.
		 */
		public static InputSource readFile(String fileName) {
			InputSource inputSource = null;
			try {
				File file = new File(fileName);

				if (file.exists()) {
					InputStream inputStream = new FileInputStream(file);
					inputSource = new InputSource(inputStream);
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.error("Storage :: readFile()", e);
			}
			return inputSource;
		}
		
	   /**
	    * Appends "<BR/>" after every character, not after line breaks: "ab" becomes
	    * "a<BR/>b<BR/>".
	    */
	   public static String addNewLine(String str) {
	        String result = new String();
	        for (int pos = 0; pos < str.length(); pos++) {
	            char ch = str.charAt(pos);
	            result += ch + "<BR/>";
	        }
	        return result;
	    }
	   
		/**
		 * The title view is always created but attached only for a non-empty title; the dialog is
		 * returned unshown, and its button cancels it.
		 */
		public static AlertDialog showAlertDialogBox(Context context,String title,String message,String btnText) {
			Const.alertDialog=null;
			if (Const.alertDialog==null) {
				TextView remMsg =new TextView(context);
				remMsg.setText(message);
				remMsg.setGravity(Gravity.CENTER);
				remMsg.setTextSize(19f);
				
				TextView remtitle =new TextView(context);
				
				if (!title.equals("")) {
					remtitle.setText(" " + title + " ");
					remtitle.setGravity(Gravity.CENTER);
					remtitle.setTextSize(20f);
				}
				
				
				Const.alertDialog=new AlertDialog.Builder(context).create();
				
				if (!title.equals("")) {
					Const.alertDialog.setCustomTitle(remtitle);
				}
				
				
				Const.alertDialog.setView(remMsg);
				Const.alertDialog.setButton(btnText,new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
				
			}
			return Const.alertDialog;
		}
		
		/**
		 * Same construction as showAlertDialogBox: centered message, optional title, one button
		 * that cancels, returned unshown.
		 */
		public static AlertDialog showAlertDialogBoxForSearch(Context context,String title,String message,String btnText) {
			Const.alertDialog=null;
			if (Const.alertDialog==null) {
				TextView remMsg =new TextView(context);
				remMsg.setText(message);
				remMsg.setGravity(Gravity.CENTER);
				remMsg.setTextSize(19f);
				
				TextView remtitle =new TextView(context);
				
				if (!title.equals("")) {
					remtitle.setText(" " + title + " ");
					remtitle.setGravity(Gravity.CENTER);
					remtitle.setTextSize(20f);
				}
				
				
				Const.alertDialog=new AlertDialog.Builder(context).create();
				
				if (!title.equals("")) {
					Const.alertDialog.setCustomTitle(remtitle);
				}
				
				
				Const.alertDialog.setView(remMsg);
				Const.alertDialog.setButton(btnText,new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
				
			}
			return Const.alertDialog;
		}

	/**
	 * Every '&' is turned into "&amp;" before parsing, so raw ampersands parse; text that already
	 * holds an entity such as "&lt;" is read back as the literal characters "&lt;". Only the exact
	 * lowercase, double-quoted utf-8 declaration is stripped. Empty input or any parse error gives
	 * null.
	 */
	public static final Document XMLfromString(String xml) {

		Document doc=null;

		if (xml==null || xml.equals("")) {
			return doc;
		}

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		try {
			db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			String s=xml.replaceAll("&", "&amp;");
			s=s.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").trim();
			Log.print("Utils :: ",s);
			is.setCharacterStream(new StringReader(s));
			doc = db.parse(is);
			doc.getDocumentElement().normalize();


		} catch (ParserConfigurationException e) {
			System.out.println("XML parse error: " + e.getMessage());
			return null;
		} catch (SAXException e) {
			System.out.println("Wrong XML file structure: " + e.getMessage());
			return null;
		} catch (IOException e) {
			System.out.println("I/O exeption: " + e.getMessage());
			return null;
		}

		return doc;
	}

	/**
	 * Scans the asset file line by line, so each string element must sit on one line. A line with
	 * <string name="cancel">Cancel</string> stores "cancel" → "Cancel", the text between the first
	 * '>' and "</string>". Only the 13 listed keys are kept, and a later line with the same key
	 * overwrites an earlier one. If reading fails, the entries gathered so far are returned.
	 */
	public static HashMap<String, String> readResources(Context context) {
		BufferedReader br = null;
		HashMap<String, String> Result = new HashMap<String, String>();
		String[] KeyName = { "download", "queans_btn_yes", "queans_btn_no", "subcategory", "setting_header", "setting_rdbtn_title", "lang_btn_ok", "heading", "warning", "noresult", "dbnotfound","cancel","search" };


		try {
			InputStream inputStream = context.getAssets().open(Pref.getValue(context, "XML_STRING", "xml/strings_tr.xml"));
			br = new BufferedReader(new InputStreamReader(inputStream));
			String Value;

			for(String readLine; (readLine = br.readLine()) != null;){
				for (int index=0;index<KeyName.length;index++) {

					if (readLine.indexOf("<string name=\"" + KeyName[index] + "\">")!=-1) {
						Value = readLine.substring(readLine.indexOf(">") + 1, readLine.indexOf("</string>"));
						Result.put(KeyName[index],Value);
						break;
					}
				}
			}

			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return Result;
	}
	public static String getResourcesString(Context context,String Kye){
		// The strings file is read only at the first call and reused while Const.ResourcesString
		// stays non-null. An unknown key gives "", and the yes and no button labels in
		// showAlertDialog come from here.
		if (Const.ResourcesString==null) {
			Const.ResourcesString=readResources(context);
		}


		return Const.ResourcesString.containsKey(Kye)?Const.ResourcesString.get(Kye):"";
	}

	/**
	 * Uses the default time zone and locale, so the same millis can format to different dates on
	 * different devices.
	 */
	public static String millisToDate(long millis, String format) {
		return new SimpleDateFormat(format).format(new Date(millis));
	}

}
