package com.galtario.SorularlaIslamiyet.util;

import java.io.File;
import java.io.IOException;

/**
 * The folder of the downloaded QA databases, Const.QADB_DIR.
 */
public class Storage {

	/**
	 * Makes QADB_DIR when it is missing; throws when it can't be made.
	 */
	public static void veirfyQADBPath() throws IOException {
		File dir = new File(Const.QADB_DIR);
		if (!dir.isDirectory() && !dir.mkdirs())
			throw new IOException("Can't make " + Const.QADB_DIR);
	}

	/**
	 * True while QADB_DIR holds no file of that name yet, i.e. it still has to be downloaded.
	 */
	public static boolean verifyDBDownload(String fileName) {
		return !new File(Const.QADB_DIR + "/" + fileName).exists();
	}
}
