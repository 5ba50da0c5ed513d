package com.galtario.SorularlaIslamiyet.interfaces;

/**
 * For DB downloading purpose
 */
public interface OnDBDownLoad {
	/**
	 * Reports download progress as the current count out of Total.
	 */
	public void OnDBDownLoadDone(int current,int Total);
}
