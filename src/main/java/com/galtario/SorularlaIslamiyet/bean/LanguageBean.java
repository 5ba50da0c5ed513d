/*
 * Plain data holder for one language entry; its public fields are set and read directly and it has
 * no behaviour.
 */
package com.galtario.SorularlaIslamiyet.bean;

//-----------------------------------------------------------------------------
//
//		Bean Class Of  Languages
//
//-----------------------------------------------------------------------------

public class LanguageBean {
	public int langID;
	public String language;
	public String xmlName;
	public int flagName;
}
