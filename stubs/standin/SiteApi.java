/*
 * Stand-in for the site's JSON API of the Splash flow (the sites can't be had): one site per
 * language code, read from stubs/data/site_<code>.txt, answered as the Gson models of
 * veritabani/jsonModel read them, with real filtering and paging over that data. StandInServer
 * lists the requests.
 */
package standin;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class SiteApi {

	static final int PAGE = 20;
	static final int HOME = 5;

	static final class Category {
		int tid, vid, parent;
		String name;
	}

	static final class Node {
		int nid, tid, hit, days;
		String type, title, aciklama, body, image;
	}

	final List<Category> categories = new ArrayList<>();
	final List<Node> nodes = new ArrayList<>();
	/** The vocabulary whose categories the answer lists under icerikler; the others go to kaynaklar. */
	int questionVid;
	/** The site's address, {base}/{code}: "{site}" in the data stands for it. */
	final String site;
	/** The mails posted to this site, as their JSON. */
	final List<String> mails = Collections.synchronizedList(new ArrayList<String>());
	private final Gson gson = new Gson();

	SiteApi(File source, String site) throws IOException {
		this.site = site;
		for (String line : Files.readAllLines(source.toPath(), StandardCharsets.UTF_8)) {
			String[] w = line.split(" ", 7);
			if (w[0].equals("vocabularies")) {
				questionVid = Integer.parseInt(w[1]);
			} else if (w[0].equals("kat")) {
				Category c = new Category();
				w = line.split(" ", 5);
				c.tid = Integer.parseInt(w[1]);
				c.vid = Integer.parseInt(w[2]);
				c.parent = Integer.parseInt(w[3]);
				c.name = w[4];
				categories.add(c);
			} else if (w[0].equals("node")) {
				Node n = new Node();
				n.nid = Integer.parseInt(w[1]);
				n.type = w[2];
				n.tid = Integer.parseInt(w[3]);
				n.hit = Integer.parseInt(w[4]);
				n.days = Integer.parseInt(w[5]);
				String[] text = w[6].split("\\|");
				n.title = text[0];
				n.aciklama = text[1];
				n.body = text[2].replace("{site}", site);
				n.image = text.length > 3 ? text[3].replace("{site}", site) : null;
				nodes.add(n);
			}
		}
	}

	/** Answers one operation with its parameters; null when there is no such operation. */
	String answer(String op, Map<String, String> q, String posted) {
		switch (op) {
		case "kategorilistele":
			return categories(number(q, "sontid", 0));
		case "anasayfa":
			return home();
		case "dahafazlaicerik":
			return page(list(q.getOrDefault("listeturu", ""), number(q, "intdata", -1)), number(q, "pageno", 0));
		case "term":
			int tid = number(q, "tid", 0);
			return page(tid > 0 ? list("kategoridekitumtuler", tid) : new ArrayList<Node>(), number(q, "pageno", 0));
		case "node":
			return node(number(q, "nid", 0));
		case "benzerleri":
			return similar(number(q, "nid", 0));
		case "tumicerik":
			return nodes(nodes.stream(), true);
		case "mail":
			return mail(posted);
		}
		return null;
	}

	private String categories(int lastTid) {
		Map<String, Object> m = new LinkedHashMap<>();
		List<Map<String, Object>> questions = new ArrayList<>(), contents = new ArrayList<>();
		for (Category c : categories) {
			if (c.tid <= lastTid)
				continue;
			Map<String, Object> j = new LinkedHashMap<>();
			j.put("tid", c.tid);
			j.put("vid", c.vid);
			j.put("name", c.name);
			j.put("parent", c.parent);
			j.put("url", "/kategori/" + c.tid);
			(c.vid == questionVid ? questions : contents).add(j);
		}
		m.put("icerikler", questions);
		m.put("kaynaklar", contents);
		m.put("mesaj", "");
		m.put("durum", 1);
		return gson.toJson(m);
	}

	private String home() {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("haftaninencokokunanlari", json(list("haftaninencokokunanlari", -1), HOME));
		data.put("sunumlar", json(list("anasayfaslider", -1), HOME));
		data.put("enaktifsayfalar", json(list("enaktifler", -1), HOME));
		data.put("sonvideolar", json(list("video", -1), HOME));
		data.put("sonsesliler", json(list("ses", -1), HOME));
		data.put("soncevaplananlar", json(list("sorusor", -1), HOME));
		return status(1, "", "data", data);
	}

	/**
	 * The nodes of one list, in its order: by hits for enaktifler, haftaninencokokunanlari (the
	 * last 7 days) and cokmerak (questions); newest first for anasayfaslider (nodes with an image),
	 * kategoridekitumtuler (all) and a node type (sorusor, makale, blog, video, ses). A tid above 0
	 * keeps the nodes of that category and of its subcategories.
	 */
	List<Node> list(String kind, int tid) {
		Stream<Node> s = nodes.stream().filter(n -> tid <= 0 || within(n.tid, tid));
		Comparator<Node> order = Comparator.comparingInt((Node n) -> n.days).thenComparingInt(n -> -n.nid);
		switch (kind) {
		case "haftaninencokokunanlari":
			s = s.filter(n -> n.days < 7);
			// and by hits, as enaktifler
		case "enaktifler":
			order = Comparator.comparingInt(n -> -n.hit);
			break;
		case "cokmerak":
			s = s.filter(n -> n.type.equals("sorusor"));
			order = Comparator.comparingInt(n -> -n.hit);
			break;
		case "anasayfaslider":
			s = s.filter(n -> n.image != null);
			break;
		case "kategoridekitumtuler":
			break;
		default:
			s = s.filter(n -> n.type.equals(kind));
		}
		return s.sorted(order).collect(Collectors.toList());
	}

	private boolean within(int tid, int root) {
		for (int t = tid, depth = 0; t != 0 && depth < 10; depth++) {
			if (t == root)
				return true;
			t = parent(t);
		}
		return false;
	}

	private int parent(int tid) {
		for (Category c : categories)
			if (c.tid == tid)
				return c.parent;
		return 0;
	}

	private String page(List<Node> list, int page) {
		int from = Math.min(list.size(), Math.max(page, 0) * PAGE);
		return nodes(list.subList(from, Math.min(list.size(), from + PAGE)).stream(), false);
	}

	private String nodes(Stream<Node> s, boolean body) {
		return status(1, "", "data", s.map(n -> json(n, body)).collect(Collectors.toList()));
	}

	private List<Map<String, Object>> json(List<Node> list, int count) {
		return list.stream().limit(count).map(n -> json(n, false)).collect(Collectors.toList());
	}

	/** One node as NodeJson reads it; lists leave the body out, as the node screens then fetch it. */
	private Map<String, Object> json(Node n, boolean body) {
		Map<String, Object> j = new LinkedHashMap<>();
		j.put("nid", n.nid);
		j.put("type", n.type);
		j.put("title", n.title);
		if (body)
			j.put("body", n.body);
		j.put("aciklama", n.aciklama);
		j.put("hit", n.hit);
		j.put("changed", (int) (System.currentTimeMillis() / 1000) - n.days * 86400);
		j.put("url", "/" + n.type + "/" + n.nid);
		j.put("tid", n.tid);
		j.put("jsondata", n.image == null ? "{}" : gson.toJson(Collections.singletonMap("sunumresmi", n.image)));
		return j;
	}

	private Node find(int nid) {
		for (Node n : nodes)
			if (n.nid == nid)
				return n;
		return null;
	}

	private String node(int nid) {
		Node n = find(nid);
		if (n == null)
			return status(0, "no node " + nid, null, null);
		Map<String, Object> j = json(n, true);
		j.put("status", 1);
		j.put("message", "");
		return gson.toJson(j);
	}

	/** Up to 5 other questions of the node's top category, most read first. */
	private String similar(int nid) {
		Node n = find(nid);
		Map<String, Object> m = new LinkedHashMap<>();
		List<Map<String, Object>> items = new ArrayList<>();
		if (n != null) {
			int root = parent(n.tid) != 0 ? parent(n.tid) : n.tid;
			for (Node o : list("cokmerak", root)) {
				if (o.nid == nid || items.size() == 5)
					continue;
				Map<String, Object> j = new LinkedHashMap<>();
				j.put("label", o.title);
				j.put("entity_type", "node");
				j.put("url", site + "/" + o.type + "/" + o.nid);
				j.put("path", "/" + o.type + "/" + o.nid);
				j.put("entity_id", o.nid);
				items.add(j);
			}
		}
		m.put("icerikler", items);
		m.put("mesaj", n == null ? "no node " + nid : "");
		m.put("durum", n == null ? 0 : 1);
		return gson.toJson(m);
	}

	/** A posted contact mail is kept when it has a mail address, a name and a message. */
	private String mail(String posted) {
		Map<?, ?> m = posted == null ? null : gson.fromJson(posted, HashMap.class);
		for (String key : new String[] {"mail", "name", "message"})
			if (m == null || m.get(key) == null || m.get(key).toString().isEmpty())
				return gson.toJson(Map.of("durum", 0, "mesaj", "missing " + key));
		mails.add(posted);
		return gson.toJson(Map.of("durum", 1, "mesaj", "ok"));
	}

	private String status(int status, String message, String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("message", message);
		if (key != null)
			m.put(key, value);
		return gson.toJson(m);
	}

	private static int number(Map<String, String> q, String key, int otherwise) {
		try {
			return Integer.parseInt(q.get(key));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
