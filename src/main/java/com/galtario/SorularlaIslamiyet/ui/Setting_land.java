/*
 * Lets the user choose the language database in landscape, and hands off to the portrait Setting
 * screen when started upright. onCreate saves the current language id, database name and XML name
 * from Pref, then SettingUI fills rows of up to three language buttons and pre-selects the saved
 * language. A tap stores the chosen id, name and XML name in fields. Apply writes them to Pref and
 * either shows a download warning or starts a QADB download, whose result comes back through
 * OnDBDownLoadDone. Back, the hardware back key and onPause write the saved values back, and pick
 * the tapped or saved XML name using the flag field and Const.IsInterrupt.
 */
package com.galtario.SorularlaIslamiyet.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtario.SorularlaIslamiyet.R;
import com.galtario.SorularlaIslamiyet.bean.LanguageBean;
import com.galtario.SorularlaIslamiyet.bll.LanguageBll;
import com.galtario.SorularlaIslamiyet.interfaces.OnDBDownLoad;
import com.galtario.SorularlaIslamiyet.util.Const;
import com.galtario.SorularlaIslamiyet.util.Log;
import com.galtario.SorularlaIslamiyet.util.Pref;
import com.galtario.SorularlaIslamiyet.util.Storage;
import com.galtario.SorularlaIslamiyet.util.Utils;

import java.util.ArrayList;

/**
 * Shares download state with other screens through the static Const fields IsDownLoading,
 * IsInterrupt, DownLoading and ResourcesString.
 */
@SuppressWarnings("unused")
public class Setting_land extends Activity implements OnDBDownLoad 
{
	/**
	 * Receives one inflated setting_raw row per three languages; the radio handler walks its
	 * children to clear every selection.
	 */
	private LinearLayout layout_LanguageSetting=null;
	private RadioGroup radioGroup=null;
	private ImageView img_catBack;
	private Button img_apply=null;
	private InputMethodManager objInputMethodManager;
	private SettingRow setRow=null;
	private TextView txt_setting=null;
	/**
	 * langId is the current selection, set by SettingUI's pre-selection or by a tap; langGetId is
	 * the id that was in Pref when the screen opened, and it is written back on leaving.
	 */
	private int langId,langGetId;
	/**
	 * langName is the selected database file name, always the language text plus ".db";
	 * langGetName and xmlGetName hold the saved database and XML names from when the screen
	 * opened.
	 */
	private String langName,langGetName,xmlGetName;
	String LanguageName;
	/**
	 * Scratch bean, reassigned for each language while SettingUI builds the rows.
	 */
	LanguageBean langBean = new LanguageBean();
	ArrayList<LanguageBean> objLang = new ArrayList<LanguageBean>();
	/**
	 * xmlName stays empty until a radio tap reads it from the button tag, so an empty value means
	 * no tap, or a tag whose XML part is empty.
	 */
	private String xmlName="",langApplyName="",QADBApplyName="";
	/**
	 * Set to 1 only by a Tag 0 download callback; once set, back, hardware back and onPause all
	 * restore the XML name saved on entry.
	 */
	int flag=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// When the screen starts upright it hands off to the portrait Setting activity; CLEAR_TOP
		// removes any activities above an existing Setting instance, and finish removes this one.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			System.out.println("=========== vertical==========================");
			startActivity(new Intent(Setting_land.this, Setting.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		}
		else
		{
			System.out.println("=========== Lendscap==========================");
			System.out.println("--------------- Setting Land ------------------");
			setContentView(R.layout.setting);
			layout_LanguageSetting= (LinearLayout) findViewById(R.id.Rl_rdbtn_setting);
			img_catBack=(ImageView) findViewById(R.id.img_catgback);
			img_apply=(Button)findViewById(R.id.lang_btn_ok);
			txt_setting=(TextView)findViewById(R.id.txt_setting);
			TextView txt_rdSetting=(TextView)findViewById(R.id.txt_rdbtn_setting);
			txt_rdSetting.setText(Utils.getResourcesString(Setting_land.this,"setting_rdbtn_title"));
			txt_setting.setText(Utils.getResourcesString(Setting_land.this,"setting_header"));
			img_apply.setText(Utils.getResourcesString(Setting_land.this,"lang_btn_ok"));
			objInputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			Const.ResourcesString=null;
			System.out.println("------------------------ "+Pref.getValue(Setting_land.this,Const.QADB,""));
			System.out.println("------------------------ "+Pref.getValue(Setting_land.this,Const.LANGNAME,""));
			
			// The saved choice is read before SettingUI runs, so leaving without applying can put
			// it back.
			xmlGetName=Pref.getValue(Setting_land.this,Const.QADBXML,"");
			// langId is still 0 here, so a missing QADBID reads as 0; a stored value that is not
			// an integer throws NumberFormatException out of onCreate.
			langGetId=Integer.parseInt(Pref.getValue(Setting_land.this,Const.QADBID,String.valueOf(langId)));
			// langName is still null here, so a missing QADB entry leaves langGetName null.
			langGetName=Pref.getValue(Setting_land.this,Const.QADB,langName);
			
			// SettingUI may overwrite langId and langName with the pre-selected language, which is
			// why the saved values are read first.
			SettingUI();
			img_catBack.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View arg0)
				{
					objInputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(), 0);		
					Const.ResourcesString=null;
					Pref.setValue(Setting_land.this,Const.QADBID,String.valueOf(langGetId));
					Pref.setValue(Setting_land.this,Const.QADB,langGetName);
					
					// Keep the entry XML name unless the restored language was tapped, no download
					// finished with Tag 0 (flag), and nothing was interrupted.
					if(xmlName.equals("") || langId != langGetId || flag==1 || Const.IsInterrupt)
					{
						System.out.println("------------------ IF PART:: BACK  ------------------");
						
						Pref.setValue(Setting_land.this,Const.QADBXML,xmlGetName);
						Pref.setValue(Setting_land.this,"XML_STRING",xmlGetName);
						System.out.println("----------- VALUE::::"+Pref.getValue(Setting_land.this,"XML_STRING",xmlGetName));
						System.out.println("----------- VALUE::::"+Pref.getValue(Setting_land.this,Const.QADBXML,xmlGetName));
						System.out.println("----------- VALUE::::"+Pref.getValue(Setting_land.this,"XML_STRING",xmlName));
						System.out.println("----------- VALUE::::"+Pref.getValue(Setting_land.this,Const.QADBXML,xmlName));
					}
					else
					{
						System.out.println("------------------ ELSE PART:: BACK  ------------------");
						Pref.setValue(Setting_land.this,Const.QADBXML,xmlName);
						Pref.setValue(Setting_land.this,"XML_STRING",xmlName);
					}						
											
					System.out.println(" Language Name::: "+xmlGetName);
					System.out.println(" Language Name::: "+xmlName);
					
					// Tablets return to ArticleLand and phones to Category; onBackPressed and the
					// No 0 download result use the same split.
					if(Utils.isTablet(Setting_land.this))
					{
						startActivity(new Intent(Setting_land.this, ArticleLand.class));
					}
					else
					{
						startActivity(new Intent(Setting_land.this, Category.class));
					}
					finish();
				}
			});

			img_apply.setOnClickListener(new OnClickListener() 
			{  
				public void onClick(View arg0)
				{
					try
					{
						// Apply stores the tapped language. If nothing was tapped, langId and
						// langName are whatever SettingUI pre-selected.
						Pref.setValue(Setting_land.this,Const.QADBID,String.valueOf(langId));
						Pref.setValue(Setting_land.this,Const.QADB,langName);
						// ID is reset to "0" on every apply; the Tag 0 callback resets it the same
						// way.
						Pref.setValue(Setting_land.this,"ID","0");
						
						// Without a tap xmlName is empty, so the XML name read on entry is written
						// back instead of an empty string.
						if(xmlName.equals(""))
						{
							System.out.println("------------------ IF PART:: BACK  ------------------");
							System.out.println(" Language Name BACK::: "+Pref.getValue(Setting_land.this,Const.QADBXML,xmlGetName));
							System.out.println(" Language Name BACK::: "+Pref.getValue(Setting_land.this,"XML_STRING",xmlGetName));
							Pref.setValue(Setting_land.this,Const.QADBXML,xmlGetName);
							Pref.setValue(Setting_land.this,"XML_STRING",xmlGetName);
						}
						else
						{
							System.out.println("------------------ ELSE PART:: BACK  ------------------");
							Pref.setValue(Setting_land.this,Const.QADBXML,xmlName);
							Pref.setValue(Setting_land.this,"XML_STRING",xmlName);
						}
				
						// On phones the screen is locked to portrait before the alert or download
						// starts; tablets are left free to rotate.
						if(!Utils.isTablet(Setting_land.this))
						{
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
						Const.ResourcesString=null;
					
						// When Storage.verifyDBDownload returns true for langName, a warning
						// dialog with the download text takes over, passing 1 and this activity as
						// callback; otherwise a QADB download runs, passing 2, and reports through
						// OnDBDownLoadDone.
						if(Storage.verifyDBDownload(langName))
						{
							Utils.showAlertDialog(Setting_land.this,Utils.getResourcesString(Setting_land.this,"warning"),langName,langId,xmlName,Utils.getResourcesString(Setting_land.this,"download"),1,Setting_land.this);	
							System.out.println("---------------- Setting Land Cancel Downloading ---------------");
							Const.ResourcesString=null;
						}
						else
						{
							QADB objQADB = new QADB();
							objQADB.download(Setting_land.this,langName,langId,xmlName,2,false);
							objQADB.setListner(Setting_land.this);
							System.out.println(" --------------------------- Setting 2---------------------------");
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}						
				}
			});

		}
	}
	/**
	 * Shared click handler for every radio image. It clears all three images in every row, marks
	 * only the tapped one, and copies that button's tag into langId, langName and xmlName; nothing
	 * reaches Pref until Apply or leaving.
	 */
	OnClickListener radioButtonClickEvent = new OnClickListener()
	{
		public void onClick(View v) 
		{
			for(int i=0; i < layout_LanguageSetting.getChildCount(); i++)
			{
				LinearLayout objcontainer = (LinearLayout)layout_LanguageSetting.getChildAt(i);
				((ImageView)objcontainer.findViewById(R.id.img_rbtn1)).setBackgroundResource(R.drawable.radiobutton_normal);
				((ImageView)objcontainer.findViewById(R.id.img_rbtn2)).setBackgroundResource(R.drawable.radiobutton_normal);
				((ImageView)objcontainer.findViewById(R.id.img_rbtn3)).setBackgroundResource(R.drawable.radiobutton_normal);
			}
			v.setBackgroundResource(R.drawable.radiobutton_selected);
			
			// tag holds "langID,language,xmlName"
			String s = v.getTag().toString();
	        // Example: a tag "5,Deutsch,de" gives langId 5, langName "Deutsch.db" and xmlName
	        // "de". A comma inside a language or XML name shifts the fields, and a tag with fewer
	        // than three parts throws.
	        String [] array1 = s.split(",");
			langId=Integer.parseInt(array1[0]);
			langName=array1[1].concat(".db");	
			xmlName=array1[2];
			
			System.out.println(" XML NAME IN RADIO BUTTON::: "+xmlName);
		}
	};
	
	/**
	 * While a download is running, each resume makes a new blocking spinner for this activity and
	 * stores it in Const.DownLoading, replacing the one onPause dismissed.
	 */
	protected void onResume()
	{
		super.onResume();
		if(Const.IsDownLoading)
		{
			Const.DownLoading = new ProgressDialog(this);
			String temp=langName.toString();
			String[] separated = temp.split(".db");
			Const.DownLoading.setMessage("Please wait\nDatabase is being downloaded...");
			Const.DownLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			Const.DownLoading.setCancelable(false);
			Const.DownLoading.show();	
		}
	}
	
	protected void onPause()
	{
		super.onPause();
		System.out.println("============ Setting Land: ON PAUSE METHOD CALLED ================");
		// When IS_OLD_SETTING is missing or "1", or a download is running, the pause writes the
		// saved id and name back over anything Apply stored.
		if(Pref.getValue(this,"IS_OLD_SETTING","1").equals("1") ||Const.IsDownLoading)
		{
			Const.ResourcesString=null;
			Pref.setValue(Setting_land.this,Const.QADBID,String.valueOf(langGetId));
			Pref.setValue(Setting_land.this,Const.QADB,langGetName);
				
			// This uses the same rule as back: the new XML name only applies if the restored
			// language was tapped, no Tag 0 completion occurred and nothing was interrupted.
			if(!xmlName.equals("") && langId == langGetId && flag!=1 && !Const.IsInterrupt)
			{
				Pref.setValue(Setting_land.this,Const.QADBXML,xmlName);
				Pref.setValue(Setting_land.this,"XML_STRING",xmlName);
			}
			else
			{
				Pref.setValue(Setting_land.this,Const.QADBXML,xmlGetName);
				Pref.setValue(Setting_land.this,"XML_STRING",xmlGetName);
			}
		}
		// The dialog belongs to this activity's window, so every pause dismisses it and clears the
		// shared reference; onResume builds a new one if the download is still running.
		if(Const.DownLoading != null && Const.DownLoading.isShowing())
		{
			Const.DownLoading.dismiss();
		}
		Const.DownLoading=null;
	}
	
	/**
	 * Builds one row view per three languages from LanguageBll.selectAll, adds them to
	 * layout_LanguageSetting and marks the language whose text plus ".db" equals the saved QADB
	 * value. Any exception is printed and logged, and rows added before it remain.
	 */
	private void SettingUI() 
	{
		try
		{
			objLang=new LanguageBll(Setting_land.this).selectAll();
	
			System.out.println(String.valueOf(objLang.size())+"::Array Size in Setting LendUI()");
			if(objLang!=null)
			{
				if(objLang.size()>0)
				{
					// each inflated row shows up to three languages
					for(int i=0;i<objLang.size();i++)
					{
						langBean=objLang.get(i);
						setRow = new SettingRow();
						LayoutInflater inflater= LayoutInflater.from(Setting_land.this);
						View view = inflater.inflate(R.layout.setting_raw, null, true);
						System.out.println(String.valueOf(objLang.size())+"::Array Size in Setting LendUI()"+i);
						setRow.layout_Language	= (LinearLayout)view.findViewById(R.id.layout_setLanguage);
						setRow.layout_Language1	= (RelativeLayout)view.findViewById(R.id.Ll_LanguageImg_Setting1);
						setRow.img_lang1 		= (ImageView)view.findViewById(R.id.img_language1);
						setRow.txt_langName1	= (TextView)view.findViewById(R.id.text_lang1);
						setRow.img_rbtn1 		= (ImageView)view.findViewById(R.id.img_rbtn1);
						
						setRow.layout_Language2	= (RelativeLayout)view.findViewById(R.id.Ll_LanguageImg_Setting2);
						setRow.img_lang2 		= (ImageView)view.findViewById(R.id.img_language2);
						setRow.txt_langName2	= (TextView)view.findViewById(R.id.text_lang2);
						setRow.img_rbtn2 		= (ImageView)view.findViewById(R.id.img_rbtn2);
						
						setRow.layout_Language3	= (RelativeLayout)view.findViewById(R.id.Ll_LanguageImg_Setting3);
						setRow.img_lang3 		= (ImageView)view.findViewById(R.id.img_language3);
						setRow.txt_langName3	= (TextView)view.findViewById(R.id.text_lang3);
						setRow.img_rbtn3		= (ImageView)view.findViewById(R.id.img_rbtn3);
						
						setRow.img_rbtn1.setBackgroundResource(R.drawable.radiobutton_normal);
						setRow.img_lang1.setBackgroundResource(langBean.flagName);
						setRow.txt_langName1.setText(langBean.language);
				
						String temp1=setRow.txt_langName1.getText().toString().concat(".db");
						// A match also sets langName and langId, so apply without a tap keeps the
						// current database.
						if(Pref.getValue(Setting_land.this,Const.QADB,null).compareTo(temp1)==0)
						{
							setRow.img_rbtn1.setBackgroundResource(R.drawable.radiobutton_selected);
							langName=temp1;
							langId=langBean.langID;
						}
						// Tag in the form that radioButtonClickEvent splits on commas.
						setRow.img_rbtn1.setTag(langBean.langID+","+langBean.language+","+langBean.xmlName);
						i++;

						if(i <objLang.size())
						{
							langBean=objLang.get(i);
							setRow.layout_Language2.setVisibility(View.VISIBLE);
							setRow.img_lang2.setBackgroundResource(langBean.flagName);
							setRow.img_rbtn2.setBackgroundResource(R.drawable.radiobutton_normal);
							setRow.txt_langName2.setText(langBean.language);
						
							String temp=setRow.txt_langName2.getText().toString().concat(".db");
						
							// Slots two and three use the same match as slot one; if more than one
							// language matches the saved name, the last match sets langName and
							// langId.
							if(Pref.getValue(Setting_land.this,Const.QADB,null).compareTo(temp)==0)
							{
								setRow.img_rbtn2.setBackgroundResource(R.drawable.radiobutton_selected);
								langName=temp;
								langId=langBean.langID;
							}
							setRow.img_rbtn2.setTag(langBean.langID+","+langBean.language+","+langBean.xmlName);
						}
									
						i++;
						if(i <objLang.size())
						{
							langBean=objLang.get(i);
							setRow.layout_Language3.setVisibility(View.VISIBLE);
							setRow.img_lang3.setBackgroundResource(langBean.flagName);
							setRow.img_rbtn3.setBackgroundResource(R.drawable.radiobutton_normal);
							setRow.txt_langName3.setText(langBean.language);
								
							String temp=setRow.txt_langName3.getText().toString().concat(".db");
								
							if(Pref.getValue(Setting_land.this,Const.QADB,null).compareTo(temp)==0)
							{
								setRow.img_rbtn3.setBackgroundResource(R.drawable.radiobutton_selected);
								langName=temp;
								langId=langBean.langID;
							}
							setRow.img_rbtn3.setTag(langBean.langID+","+langBean.language+","+langBean.xmlName);							
						}
						setRow.img_rbtn1.setOnClickListener(radioButtonClickEvent);
						setRow.img_rbtn2.setOnClickListener(radioButtonClickEvent);
						setRow.img_rbtn3.setOnClickListener(radioButtonClickEvent);
						
						layout_LanguageSetting.addView(view);
					}
				}
				else
				{
					Toast.makeText(this, "Language not found", Toast.LENGTH_SHORT).show();
				}
			}		
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.error(this.getClass()+"", e);
		}
	}
	/**
	 * Holds one inflated row's views; a new one is made for each row and used only while that row
	 * is wired.
	 */
	private class SettingRow
	{
		public LinearLayout layout_Language = null;
		public RelativeLayout layout_Language1=null;
		public RelativeLayout layout_Language2=null;
		public RelativeLayout layout_Language3=null;
		public TextView txt_langName1=null;
		public TextView txt_langName2=null;
		public TextView txt_langName3=null;
		public ImageView img_lang1=null;
		public ImageView img_lang2=null;
		public ImageView img_lang3=null;
		public ImageView img_rbtn1=null;
		public ImageView img_rbtn2=null;
		public ImageView img_rbtn3=null;
	}
	
	/**
	 * Download callback. Tag 0 resets every saved value to what was read on entry and sets flag.
	 * Tag 1 or 2 with No 0 leaves for the main screen, and with No -1 asks whether to update;
	 * other No values do nothing.
	 */
	public void OnDBDownLoadDone(int Tag,int No) 
	{
		if(Tag==0 )
		{
			System.out.println(" --------------------------- Done 1---------------------------");
			Pref.setValue(Setting_land.this,Const.QADBID,String.valueOf(langGetId));
			Pref.setValue(Setting_land.this,Const.QADB,langGetName);
			Pref.setValue(Setting_land.this,Const.QADBXML,xmlGetName);
			Pref.setValue(Setting_land.this,"XML_STRING",xmlGetName);
			Pref.setValue(Setting_land.this,"ID","0");
			Const.ResourcesString=null;
			System.out.println(" DONE VALUE 1::::: "+langGetName);
			System.out.println(" DONE VALUE 2::::: "+langName);
			System.out.println(" DONE VALUE 1::::: "+String.valueOf(langGetId));
			System.out.println(" DONE VALUE 2::::: "+String.valueOf(langId));
			System.out.println(" DONE VALUE 1::::: "+Pref.getValue(Setting_land.this,Const.QADBXML,xmlGetName));
			System.out.println(" DONE VALUE 2::::: "+Pref.getValue(Setting_land.this,"XML_STRING",xmlGetName));
			Const.ResourcesString=null;
			flag=1;
		}
		else if((Tag==1 || Tag==2) )
		{
			System.out.println("================ERROR NO ============ "+No);
			if(No==0)
			{
				if(Utils.isTablet(Setting_land.this))
				{
					System.out.println(" ------------- Setting Activity 3------------------");
					startActivity(new Intent(Setting_land.this, ArticleLand.class));
				}
				else
				{
					System.out.println(" ------------- Setting Activity 3------------------");
					startActivity(new Intent(Setting_land.this, Category.class));
				}
				finish();
			}
			else if(No==-1)
			{
				// The update question reuses the current selection and passes 3, again with this
				// activity as callback.
				Utils.showAlertDialog(Setting_land.this,Utils.getResourcesString(Setting_land.this,"warning"),langName,langId,xmlName,"Updated version available. Do you want to update it?",3,Setting_land.this);
			}
		
		}
	}
    	/**
    	 * Hardware back writes the saved id and name back. Unlike the on-screen back button and
    	 * onPause, its XML check does not compare langId with langGetId, so a tapped XML name is
    	 * kept even when a different language id was restored.
    	 */
    	public void onBackPressed()
    	{
		Const.ResourcesString=null;
		Pref.setValue(Setting_land.this,Const.QADBID,String.valueOf(langGetId));
		Pref.setValue(Setting_land.this,Const.QADB,langGetName);
	
		if(!xmlName.equals("") && flag!=1 && !Const.IsInterrupt)
		{
			System.out.println("------------------ ELSE PART:: BACK  ------------------");
			Pref.setValue(Setting_land.this,Const.QADBXML,xmlName);
			Pref.setValue(Setting_land.this,"XML_STRING",xmlName);
		}
		else
		{
			System.out.println("------------------ IF PART:: BACK  ------------------");
			Pref.setValue(Setting_land.this,Const.QADBXML,xmlGetName);
			Pref.setValue(Setting_land.this,"XML_STRING",xmlGetName);
			System.out.println("----------- VALUE::::"+Pref.getValue(Setting_land.this,"XML_STRING",xmlGetName));
			System.out.println("----------- VALUE::::"+Pref.getValue(Setting_land.this,Const.QADBXML,xmlGetName));
			System.out.println("----------- VALUE::::"+Pref.getValue(Setting_land.this,"XML_STRING",xmlName));
			System.out.println("----------- VALUE::::"+Pref.getValue(Setting_land.this,Const.QADBXML,xmlName));
		}
				
		System.out.println(" Language Name::: "+xmlGetName);
		System.out.println(" Language Name::: "+xmlName);
		if(Utils.isTablet(Setting_land.this))
		{
			startActivity(new Intent(Setting_land.this, ArticleLand.class));
		}
		else
		{
			startActivity(new Intent(Setting_land.this, Category.class));
		}
		finish();
		super.onBackPressed();
    	}
}
