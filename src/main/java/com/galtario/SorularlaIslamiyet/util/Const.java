/*
 * Holds app-wide constants and shared mutable state: the database and preference file names,
 * folders under external storage, remote URLs, preference key names, download-progress references
 * and per-language file sizes. Derived values are concatenated once, when the class is
 * initialised, so reassigning APP_HOME or HOST later does not change QADB_DIR, LOG_DIR, LOG_ZIP or
 * the API URLs built from them.
 */
package com.galtario.SorularlaIslamiyet.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import com.galtario.SorularlaIslamiyet.ui.QADB;

import java.util.HashMap;

public class Const {
	
	public static final String DB_NAME = "SorularlaIslamiyet.db";
	public static final String PREF_FILE = "SorularlaIslamiyet_PREF";
	
	/**
	 * Resolved once, at class load, from the external storage root; every other path below starts
	 * with this string.
	 */
	public static String APP_HOME = Environment.getExternalStorageDirectory().getPath() + "/SorularlaIslamiyet";
	public static String QADB_DIR = APP_HOME + "/QADB";
	public static String LOG_DIR = APP_HOME + "/Log";
	public static String LOG_ZIP = APP_HOME + "/SorularlaIslamiyet.zip";
	
	/**
	 * Public static fields for an ongoing download, readable and writable from any class that sees
	 * Const.
	 */
	public static Activity DownLoadContext;
	public static boolean IsDownLoading = false;
	public static ProgressDialog DownLoading;
	
	public static QADB.DownloadDB objDownloadDB;
	
	public static boolean IsInterrupt = false;
	public static HashMap<String, String> ResourcesString = null;
	
	public static Context CONTEXT;

	/**
	 * Each API URL below is HOST plus a suffix, so all requests go to the same base.
	 */
	public static String HOST 				= "https://storage.example/qasite/mobiluygulama";
	public static String API_DBHOST_XML 	= HOST + "/Databases.xml";
	public static String API_DBHOST_NS 		= HOST + "/";		
	public static String API_DBURL_WS 		= HOST + "/SorularlaIslamiyet/Article_Data_Test.xml";
	
	/**
	 * Key names rather than values; for instance QADB is the Pref key that QADBHelper reads to get
	 * the database file name inside QADB_DIR.
	 */
	public static String JSESSIONID = "JSESSIONID";
	public static String LastModifiedDate = "LastModifiedDate";
	public static String UpdatedDate = "UpdatedDate";
	public static String QADB = "QADB";
	public static String QADBID = "QADBID";
	public static String QADBXML = "QADBXML";
	public static String LANGNAME = "LANGNAME";
	public static String XMLNAME = "XMLNAME";
	
	public static String ID = "ID";
	public static String TestQADB = "TestQADB";
	public static String TestQADBID = "TestQADBID";
	public static String TestQADBXML = "TestQADBXML";
	public static String TESTLANGNAME = "TESTLANGNAME";
	public static String TESTXMLNAME = "TESTXMLNAME";
	
	
	public static AlertDialog alertDialog = null;
	
	// Files Size
	public static Integer dosyaSizeTR = 116;
	public static Integer dosyaSizeBL = 2;
	public static Integer dosyaSizeCH = 1;
	public static Integer dosyaSizeDN = 1;
	public static Integer dosyaSizeDU = 1;
	public static Integer dosyaSizeEN = 14;
	public static Integer dosyaSizeGE = 2;
}
