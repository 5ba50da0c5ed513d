package com.galtario.SorularlaIslamiyet.interfaces;

/**
 * For DB downloading purpose
 */
public interface OnDBDownLoad {
	/**
	 * Reports the end of a download: tag is the case it was started with, or 0 after an error
	 * that stops it or a declined download dialog; errorNo is 0 when done, -1 when a newer
	 * version is available, otherwise an error code such as 100101.
	 */
	public void OnDBDownLoadDone(int tag,int errorNo);
}
