/*
 * Plain data holder for one article row; ArticleBll fills and reads its public fields directly,
 * with no logic here.
 */
package com.galtario.SorularlaIslamiyet.bean;

//-----------------------------------------------------------------------------
//
//		Bean Class Of  Articles
//
//-----------------------------------------------------------------------------

public class ArticleBean {
	public int nID;
	public int articleID;
	public String title;
	public String body;
	public int qadbID;
}
