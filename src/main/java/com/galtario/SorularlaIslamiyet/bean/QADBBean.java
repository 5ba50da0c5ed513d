package com.galtario.SorularlaIslamiyet.bean;

//-----------------------------------------------------------------------------
//
//		Bean Class Of  Qestion And Answer Database
//
//-----------------------------------------------------------------------------

public class QADBBean {
	/**
	 * Plain holder with public fields, no state beyond them and no checks on what is stored.
	 */
	public int QA_langId;
	public String QADB;
}
