/*
 * Stand-in for the QA database host of the ChooseActivity flow (Const.HOST, which can't be had):
 * builds each language's SQLite QA database from stubs/data/qadb_<Language>.txt with the tables that
 * bll/ reads (node_revisions as an FTS3 table, term_data, additional_text, QADB) and answers
 * Databases.xml, the list of those databases with their LastModifiedDate, as ui/QADB parses it.
 */
package standin;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

final class QaHost {

	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** File name such as Turkish.db -> its LastModifiedDate. */
	final Map<String, LocalDateTime> dates = new TreeMap<>();
	final File folder;

	QaHost(File dataDir, File folder) throws IOException {
		this.folder = folder;
		File[] sources = dataDir.listFiles((d, n) -> n.startsWith("qadb_") && n.endsWith(".txt"));
		Arrays.sort(sources);
		for (File source : sources) {
			String name = source.getName().substring(5).replace(".txt", ".db");
			build(source, new File(folder, name), name);
		}
	}

	private void build(File source, File file, String name) throws IOException {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		try {
			db.execSQL("CREATE VIRTUAL TABLE node_revisions USING fts3(nid, tid, title, body)");
			db.execSQL("CREATE TABLE term_data (tid INTEGER PRIMARY KEY, name TEXT, parent INTEGER)");
			db.execSQL("CREATE TABLE additional_text (value TEXT)");
			db.execSQL("CREATE TABLE QADB (QADBID INTEGER, LanguageID INTEGER)");
			for (String line : Files.readAllLines(source.toPath(), StandardCharsets.UTF_8)) {
				String[] w = line.split(" ", 4);
				switch (w[0]) {
				case "date":
					dates.put(name, LocalDateTime.parse(line.substring(5), DATE));
					break;
				case "qadb":
					db.execSQL("INSERT INTO QADB VALUES (?, ?)", new Object[] {Integer.valueOf(w[1]), Integer.valueOf(w[2])});
					break;
				case "about":
					db.execSQL("INSERT INTO additional_text VALUES (?)", new Object[] {line.substring(6)});
					break;
				case "cat":
					db.execSQL("INSERT INTO term_data VALUES (?, ?, ?)", new Object[] {Integer.valueOf(w[1]), w[3], Integer.valueOf(w[2])});
					break;
				case "art":
					String[] text = w[3].split("\\|", 2);
					db.execSQL("INSERT INTO node_revisions VALUES (?, ?, ?, ?)",
							new Object[] {Integer.valueOf(w[1]), Integer.valueOf(w[2]), text[0], text[1]});
					break;
				}
			}
		} finally {
			db.close();
		}
	}

	synchronized String databasesXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<databases>\n");
		for (Map.Entry<String, LocalDateTime> e : dates.entrySet())
			xml.append("<database><Name>").append(e.getKey()).append("</Name><LastModifiedDate>")
					.append(DATE.format(e.getValue())).append("</LastModifiedDate></database>\n");
		return xml.append("</databases>\n").toString();
	}

	synchronized void moveDateForward(String name, int days) {
		dates.put(name, dates.get(name).plusDays(days));
	}

	/** The database file of that name, or null when the host has none. */
	File database(String name) {
		return dates.containsKey(name) ? new File(folder, name) : null;
	}
}
