/*
 * Plain data holder for one category row; CategoryBll fills CategoryID and CatgName from queries
 * and reads the other fields on insert and update.
 */
package com.galtario.SorularlaIslamiyet.bean;

//-----------------------------------------------------------------------------
//
//		Bean Class Of  Categorys
//
//-----------------------------------------------------------------------------

public class CategoryBean {
	public int CategoryID;
	public String CatgName;
	public int ParentID;
	public String ImagePath;
	public int C_QADBID;
}
