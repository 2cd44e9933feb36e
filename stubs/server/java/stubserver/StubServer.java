/*
 * Stand-in for the app's backend (stubs/, not part of the app): an HTTP server on 127.0.0.1:80
 * that answers the app's calls from the data file and the request. stubs/hosts maps the app's
 * host names to 127.0.0.1 (-Djdk.net.hosts.file=stubs/hosts), so the app's URLs stay as they are.
 * - Data: <dir>/data.json and <dir>/media/, where dir is the system property stubserver.data
 *   (default stubs/server/data, relative to the working directory).
 * - Version: /V2/version answers data.json's "latest", or the system property stubserver.latest
 *   when it is set (read on each request); likewise every list's ad_mod answers data.json's, or
 *   the system property stubserver.ad_mod.
 * - Page: while the system property stubserver.page is set, every request but /_log is answered
 *   with its text as an HTML page (status 200), as a portal or proxy error page would be.
 * - GET /_log: the request log as a JSON array of "METHOD /path?query" lines; POST lines add
 *   "\n" and the body (multipart: its text fields as JSON); "WS <text>" lines are meme factory
 *   messages. requests() gives the same list within this class loader.
 * - Any other path is media: a file of media/, an uploaded file (up/...), a sticker pack zip
 *   (packs/<kid>.zip) or a news video thumbnail (vi/<id>/0.jpg).
 * - Broken media: the system property stubserver.cut or stubserver.drop, "<path> <bytes>" (read on
 *   each request), answers that path with only its first bytes: as the whole answer (cut), or
 *   followed by a dropped connection (drop).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer implements HttpHandler {
	static final List<String> LOG = new CopyOnWriteArrayList<>();
	static final List<JsonObject> items = new CopyOnWriteArrayList<>();
	static final List<JsonObject> reports = new CopyOnWriteArrayList<>();
	static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	static final Map<String, int[]> sizes = new ConcurrentHashMap<>();
	static final Map<String, String> MIME = Map.of("gif", "image/gif", "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png",
			"webp", "image/webp", "mp4", "video/mp4", "mov", "video/quicktime", "zip", "application/zip");
	static final Map<String, String> KINDS = Map.of("gif", "gif", "mp4", "video", "mov", "video", "jpg", "image", "jpeg", "image", "png", "image");
	static final Comparator<JsonObject> LATEST = Comparator.comparing((JsonObject it) -> str(it, "date")).reversed();
	static File dir;
	static JsonObject data;
	static String media;
	private static boolean started;
	private static Exception failure;

	/** Starts the HTTP server and the meme factory once per JVM; their threads are daemons. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		failure = null;
		// Threads inherit the daemon flag, so the servers are created on a daemon thread.
		Thread thread = new Thread(() -> {
			try {
				items.clear();
				dir = new File(System.getProperty("stubserver.data", "stubs/server/data"));
				data = new JsonParser().parse(Files.readString(new File(dir, "data.json").toPath())).getAsJsonObject();
				media = str(data, "media");
				for (JsonElement e : data.getAsJsonArray("items")) {
					items.add(e.getAsJsonObject());
				}
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
				server.createContext("/", new StubServer());
				server.start();
				new MemeFactory().start();
				MemeFactory.ready.await(5, TimeUnit.SECONDS);
			} catch (BindException e) {
				// Started already in this JVM by another class loader.
			} catch (Exception e) {
				failure = e;
			}
		});
		thread.setDaemon(true);
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (failure != null) {
			throw new IllegalStateException(failure);
		}
		started = true;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		Thread.currentThread().join();
	}

	public static List<String> requests() {
		return new ArrayList<>(LOG);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> form = type != null && type.startsWith("multipart/") ? multipart(body, type) : null;
		if (!path.equals("/_log")) {
			String line = ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query);
			if (ex.getRequestMethod().equals("POST")) {
				Map<String, String> fields = new LinkedHashMap<>();
				if (form != null) {
					fields.putAll(form);
					fields.put("file", form.get("filename"));
				}
				line += "\n" + (form == null ? new String(body, UTF_8) : new Gson().toJson(fields));
			}
			LOG.add(line);
		}
		String drop = System.getProperty("stubserver.drop"), broken = drop != null ? drop : System.getProperty("stubserver.cut", "");
		if (broken.startsWith(path + " ")) {
			byte[] part = Arrays.copyOf(file(path.substring(1)), Integer.parseInt(broken.substring(path.length() + 1)));
			ex.sendResponseHeaders(200, drop != null ? 0 : part.length);
			ex.getResponseBody().write(part);
			if (drop != null) {
				ex.getResponseBody().flush();
				throw new IOException("connection dropped");
			}
			ex.close();
			return;
		}
		try {
			String page = System.getProperty("stubserver.page");
			if (page != null && !path.equals("/_log")) {
				send(ex, 200, page.getBytes(UTF_8), "text/html; charset=utf-8");
				return;
			}
			JsonElement answer = answer(path, params(query), body, form);
			if (answer != null) {
				send(ex, 200, answer.toString().getBytes(UTF_8), "application/json; charset=utf-8");
				return;
			}
			byte[] file = file(path.substring(1));
			if (file != null) {
				send(ex, 200, file, MIME.getOrDefault(path.substring(path.lastIndexOf('.') + 1), "application/octet-stream"));
				return;
			}
			send(ex, 404, message(fmt("notfound", path)).toString().getBytes(UTF_8), "application/json; charset=utf-8");
		} catch (Exception e) {
			send(ex, 400, message(e.toString()).toString().getBytes(UTF_8), "application/json; charset=utf-8");
		}
	}

	static JsonElement answer(String path, Map<String, String> q, byte[] body, Map<String, String> form) throws IOException {
		String tl = q.getOrDefault("transliteration", "en").split(",")[0];
		switch (path) {
			case "/_log":
				return new Gson().toJsonTree(LOG);
			case "/V3/gifs/getDashboard":
				return found(q, match(q, "trending", true), fmt("dashboard", q.getOrDefault("language", "all").replace(",", ", ")));
			case "/V3/gifs/search":
			case "/V2/gifs/category": {
				String keyword = q.getOrDefault("keyword", "");
				List<JsonObject> list = match(q, keyword, "true".equals(q.get("exact")));
				return found(q, list, list.isEmpty() ? fmt("none", keyword) : fmt("found", list.size(), keyword));
			}
			case "/V2/gifs/getTrendingKeywords":
				return words(q, "trending", tl);
			case "/V2/gifs/getOnboardingKeywords":
				return words(q, "onboarding", tl);
			case "/V2/gifs/getTags":
				return tags(q, tl);
			case "/V2/gifs/getAlnonor": {
				JsonObject it = byId(q.get("id")), r = message(it == null ? fmt("missing", q.get("id")) : str(it, "name"));
				if (it != null) {
					JsonArray info = new JsonArray();
					info.add(gif(it, tl));
					r.add("alnonor_info", info);
				}
				return r;
			}
			case "/V3/gifs/getRelatedKulfys": {
				JsonObject base = byId(q.get("kid"));
				List<JsonObject> list = new ArrayList<>();
				for (JsonObject it : base == null ? List.<JsonObject>of() : items) {
					if (it != base && shown(it, q) && shared(base, it) > 0) {
						list.add(it);
					}
				}
				list.sort(Comparator.comparingInt((JsonObject it) -> -shared(base, it)).thenComparing(LATEST));
				return found(q, list, base == null ? fmt("missing", q.get("kid")) : fmt("related", str(base, "name")));
			}
			case "/V2/gifs/getAlnonorTV": {
				String channel = q.getOrDefault("channel", "trending");
				List<JsonObject> list = new ArrayList<>();
				// The trending channel holds every story; the others, the stories matching it.
				for (JsonObject it : match(q, channel.equals("trending") ? "" : channel, false)) {
					if (str(it, "type").equals("story")) {
						list.add(it);
					}
				}
				JsonObject r = found(q, list, fmt("tv", name(channel, tl)));
				r.add("stories_data", r.remove("data"));
				r.add("data", new JsonArray());
				r.add("channels", data.get("channels"));
				return r;
			}
			case "/V2/concepts/getConcepts":
				return tiles(q, "concept", null, tl);
			case "/V2/categories/getCategories":
				return tiles(q, "category", q.get("concept"), tl);
			case "/V2/News/getNews": {
				List<JsonObject> list = page(news(q), q);
				JsonObject r = new JsonObject();
				r.addProperty("response", !list.isEmpty());
				if (list.isEmpty()) {
					JsonObject summary = new JsonObject();
					summary.addProperty("summary", fmt("news"));
					r.add("data", summary);
					return r;
				}
				JsonArray array = new JsonArray();
				for (JsonObject n : list) {
					JsonObject o = new JsonObject(), it = byId(str(n, "gif"));
					o.add("title", n.get("title"));
					o.add("desc", n.get("desc"));
					o.add("createdAt", n.get("createdAt"));
					o.addProperty("title_icon", media + str(n, "icon"));
					if (it != null) {
						int[] size = size(str(it, "file"));
						o.addProperty("image", "GIPHY-URL:" + media + str(it, "file") + "?width=" + size[0] + "&height=" + size[1]);
					} else if (n.has("image")) {
						o.addProperty("image", media + str(n, "image"));
					}
					if (n.has("yt")) {
						o.addProperty("video", "https://youtu.be/" + str(n, "yt"));
					}
					array.add(o);
				}
				r.add("data", array);
				return r;
			}
			case "/V2/report/reportItem": {
				JsonObject report = new JsonParser().parse(new String(body, UTF_8)).getAsJsonObject(), it = byId(str(report, "kid"));
				// The report is only kept in memory and counted; nothing else is done with it.
				reports.add(report);
				return message(fmt("report", reports.size(), it == null ? str(report, "kid") : str(it, "name")));
			}
			case "/V2/version": {
				JsonObject r = new JsonObject();
				r.addProperty("latest", System.getProperty("stubserver.latest", str(data, "latest")));
				return r;
			}
			case "/V3/getConfiguration": {
				JsonObject r = data.getAsJsonObject("config").deepCopy();
				// The factory URL always points at the local stub, whatever the data file's config
				// holds.
				r.addProperty("K_factory_server_Url", "ws://127.0.0.1:" + MemeFactory.PORT);
				return r;
			}
			case "/V3/gifs/getStickerPacks": {
				List<JsonObject> packs = objects(data.getAsJsonArray("packs"));
				JsonArray array = new JsonArray();
				for (JsonObject p : page(packs, q)) {
					JsonObject o = new JsonObject();
					o.add("kid", p.get("kid"));
					o.add("identifier", p.get("identifier"));
					o.add("name", p.get("name"));
					o.add("author", p.get("publisher"));
					o.addProperty("sticker_tray", media + str(p, "tray_image_file"));
					o.addProperty("sticker_pack", media + "packs/" + str(p, "kid") + ".zip");
					o.addProperty("preview_url", media + str(p.getAsJsonArray("stickers").get(0).getAsJsonObject(), "image_file"));
					array.add(o);
				}
				JsonObject r = new JsonObject();
				r.add("stickers_info", array);
				r.addProperty("count", packs.size());
				return r;
			}
			case "/V2/gifs/upload":
				return upload(form, tl);
		}
		return null;
	}

	/** Items shown for the request that match the keyword, best match first or (sort=latest) newest first. */
	static List<JsonObject> match(Map<String, String> q, String keyword, boolean exact) {
		String kw = keyword.trim().toLowerCase();
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject it : items) {
			if (shown(it, q) && score(it, kw, exact) > 0) {
				list.add(it);
			}
		}
		list.sort("latest".equals(q.get("sort")) ? LATEST : Comparator.comparingInt((JsonObject it) -> -score(it, kw, exact)).thenComparing(LATEST));
		return list;
	}

	/** 3: the name or a category name (any language) is the keyword; 2: has it as a word; 1 (not exact): contains it. */
	static int score(JsonObject it, String kw, boolean exact) {
		List<String> terms = new ArrayList<>();
		terms.add(str(it, "name"));
		for (String key : keys(it)) {
			terms.add(key);
			JsonObject names = names(key);
			for (String lang : names == null ? Set.<String>of() : names.keySet()) {
				terms.add(str(names, lang));
			}
		}
		int best = 0;
		for (String term : terms) {
			String s = term.toLowerCase();
			best = Math.max(best, s.equals(kw) ? 3 : (" " + s + " ").contains(" " + kw + " ") ? 2 : !exact && s.contains(kw) ? 1 : 0);
		}
		return best;
	}

	/** The item's language and content type are among the request's (none given, or "all": any). */
	static boolean shown(JsonObject it, Map<String, String> q) {
		boolean lang = !it.has("lang");
		for (String l : lang ? new String[0] : str(it, "lang").split(",")) {
			lang |= in(q.get("language"), l.trim());
		}
		String type = str(it, "type");
		return lang && in(q.get("content"), type.equals("story") ? "video" : type.equals("grid") ? "image" : type);
	}

	static boolean in(String list, String value) {
		String s = "," + list + ",";
		return list == null || list.isEmpty() || s.contains(",all,") || s.contains("," + value + ",");
	}

	/** A page of items as a SearchResponse. */
	static JsonObject found(Map<String, String> q, List<JsonObject> list, String message) {
		JsonObject r = message(message);
		JsonArray array = new JsonArray();
		for (JsonObject it : page(list, q)) {
			array.add(gif(it, q.getOrDefault("transliteration", "en").split(",")[0]));
		}
		r.add("data", array);
		r.addProperty("results_count", list.size());
		if (list.isEmpty()) {
			r.addProperty("no_results_gif", media + str(data, "no_results_gif"));
		}
		r.add("sponsored", data.get("sponsored"));
		r.add("share_message", data.get("share_message"));
		r.addProperty("ad_mod", Boolean.parseBoolean(System.getProperty("stubserver.ad_mod", str(data, "ad_mod"))));
		r.addProperty("info_status", !news(q).isEmpty());
		return r;
	}

	/** An item as the app's SearchGIFDetail: media URLs by type, sizes read from the media files. */
	static JsonObject gif(JsonObject it, String tl) {
		JsonObject g = new JsonObject();
		String id = str(it, "id"), type = str(it, "type");
		JsonObject first = type.equals("story") ? byId(it.getAsJsonArray("clips").get(0).getAsString()) : it;
		String file = media + str(first, "file"), still = first.has("thumb") ? media + str(first, "thumb") : file;
		g.addProperty("alnonor_id", id);
		g.addProperty("kid", id);
		g.add("name", it.get("name"));
		g.addProperty("content_type", type);
		JsonArray names = new JsonArray();
		for (JsonElement c : it.getAsJsonArray("cat")) {
			names.add(name(c.getAsString(), tl));
		}
		g.add("category", names);
		g.add("category_en", it.get("cat"));
		int[] size = size(str(first, first.has("thumb") ? "thumb" : "file"));
		g.addProperty("width", size[0]);
		g.addProperty("height", size[1]);
		g.addProperty("image_url", still);
		g.addProperty("image_thumbnail_url", still);
		g.addProperty("downsized_still", still);
		g.addProperty("share_url", file);
		if (type.equals("gif")) {
			for (String key : new String[] {"gif_url", "original_gif", "fixed_height", "fixed_width", "fixed_width_downsampled"}) {
				g.addProperty(key, file);
			}
		} else if (type.equals("video")) {
			g.addProperty("video_url", file);
		} else if (type.equals("grid")) {
			JsonArray grid = new JsonArray();
			for (JsonElement e : it.getAsJsonArray("grid")) {
				grid.add(media + e.getAsString());
			}
			g.add("grid", grid);
			int[] tile = size(it.getAsJsonArray("grid").get(0).getAsString());
			g.addProperty("gridWidth", tile[0]);
			g.addProperty("gridHeight", tile[1]);
		} else if (type.equals("story")) {
			JsonArray clips = new JsonArray();
			for (JsonElement e : it.getAsJsonArray("clips")) {
				JsonObject clip = byId(e.getAsString()), info = new JsonObject();
				info.addProperty("alnonor_video_url", media + str(clip, "file"));
				info.addProperty("alnonor_id", str(clip, "id"));
				info.addProperty("alnonor_image_url", media + str(clip, clip.has("thumb") ? "thumb" : "file"));
				clips.add(info);
			}
			g.add("story_info", clips);
			g.add("alnonor_show_data", clips);
		}
		if (it.has("src")) {
			g.add("source_info", it.get("src"));
		}
		g.add("madlipz", it.get("madlipz"));
		return g;
	}

	/** The keywords of a list in the data that have items for the request, shown in the transliteration and in English. */
	static JsonObject words(Map<String, String> q, String list, String tl) {
		JsonArray shown = new JsonArray(), english = new JsonArray();
		for (JsonElement e : data.getAsJsonArray(list)) {
			if (!match(q, e.getAsString(), true).isEmpty()) {
				shown.add(name(e.getAsString(), tl));
				english.add(e);
			}
		}
		JsonObject r = new JsonObject();
		r.add(list + "_words", shown);
		r.add(list + "_words_en", english);
		return r;
	}

	/** Up to 10 names and category names of the shown items, those starting with the tag first, then those containing it. */
	static JsonArray tags(Map<String, String> q, String tl) {
		String tag = q.getOrDefault("tag", "").trim().toLowerCase();
		Set<String> starts = new LinkedHashSet<>(), contains = new LinkedHashSet<>();
		for (JsonObject it : match(q, "", false)) {
			List<String> terms = new ArrayList<>();
			terms.add(str(it, "name"));
			for (JsonElement c : it.getAsJsonArray("cat")) {
				terms.add(name(c.getAsString(), tl));
			}
			for (String term : terms) {
				String s = term.toLowerCase();
				if (s.startsWith(tag)) {
					starts.add(term);
				} else if (s.contains(tag)) {
					contains.add(term);
				}
			}
		}
		starts.addAll(contains);
		JsonArray r = new JsonArray();
		for (String s : starts) {
			if (r.size() < 10) {
				JsonObject o = new JsonObject();
				o.addProperty("text", s);
				r.add(o);
			}
		}
		return r;
	}

	/** Concepts (concept null) or the categories of a concept that hold a shown item; the newest such item gives the images. */
	static JsonObject tiles(Map<String, String> q, String field, String concept, String tl) {
		JsonObject table = data.getAsJsonObject(concept == null ? "concepts" : "cats");
		List<JsonObject> list = new ArrayList<>(), shown = match(q, "", false);
		for (String key : table.keySet()) {
			if (concept != null && !concept.equals(str(table.getAsJsonObject(key), "c"))) {
				continue;
			}
			for (JsonObject it : shown) {
				if (keys(it).contains(key)) {
					JsonObject g = gif(it, tl), t = new JsonObject();
					t.addProperty(field, key);
					t.addProperty("name", name(key, tl));
					t.add("cover_image", g.has("gif_url") ? g.get("gif_url") : g.get("image_url"));
					t.add("thumbnail_image", g.get("image_url"));
					t.add("width", g.get("width"));
					t.add("height", g.get("height"));
					list.add(t);
					break;
				}
			}
		}
		JsonObject r = message(concept == null ? fmt("concepts") : fmt("explore", name(concept, tl)));
		JsonArray array = new JsonArray();
		for (JsonObject t : page(list, q)) {
			array.add(t);
		}
		r.add("data", array);
		return r;
	}

	/** Stores an uploaded file and its fields as a new item. */
	static JsonObject upload(Map<String, String> form, String tl) throws IOException {
		String filename = form == null ? null : form.get("filename");
		String ext = filename == null ? "" : filename.substring(filename.lastIndexOf('.') + 1).toLowerCase();
		if (!KINDS.containsKey(ext)) {
			throw new IOException("file of an unknown type: " + filename);
		}
		// Uploads live only in memory for the life of the JVM, numbered u1, u2, ... from the count
		// of stored files, and become searchable items at once with no check beyond the file
		// extension.
		String id = "u" + (uploads.size() + 1), title = form.getOrDefault("title", "");
		JsonObject it = new JsonObject(), src = new JsonObject();
		it.addProperty("id", id);
		it.addProperty("type", KINDS.get(ext));
		it.addProperty("name", title.isEmpty() ? filename : title);
		if (!form.getOrDefault("language", "").isEmpty()) {
			it.addProperty("lang", form.get("language").toLowerCase());
		}
		JsonArray cat = new JsonArray();
		for (String tag : form.getOrDefault("tags", "").split(",")) {
			if (!tag.trim().isEmpty()) {
				cat.add(tag.trim().toLowerCase());
			}
		}
		it.add("cat", cat);
		it.addProperty("date", LocalDate.now().toString());
		it.addProperty("file", "up/" + id + "." + ext);
		src.addProperty("uploader", form.get("userName"));
		src.addProperty("url", form.get("sourceURL"));
		it.add("src", src);
		uploads.put(str(it, "file"), form.get("file").getBytes(ISO_8859_1));
		items.add(it);
		JsonObject r = message(fmt("upload", str(it, "name")));
		r.addProperty("kid", id);
		r.add("alnonor_info", gif(it, tl));
		return r;
	}

	/** Media bytes for a path, or null. */
	static byte[] file(String path) throws IOException {
		Matcher youtube = Pattern.compile("vi/([^/]+)/0\\.jpg").matcher(path);
		if (youtube.matches()) {
			for (JsonObject n : objects(data.getAsJsonArray("news"))) {
				if (youtube.group(1).equals(str(n, "yt"))) {
					return file(str(n, "image"));
				}
			}
		}
		if (path.startsWith("packs/") && path.endsWith(".zip")) {
			return zip(path.substring(6, path.length() - 4));
		}
		File f = new File(dir, "media/" + path);
		return uploads.containsKey(path) ? uploads.get(path) : path.contains("..") || !f.isFile() ? null : Files.readAllBytes(f.toPath());
	}

	/** A sticker pack as the app unzips it: kid/contents.json (WhatsApp's format) and the files in kid/kid/. */
	static byte[] zip(String kid) throws IOException {
		for (JsonObject p : objects(data.getAsJsonArray("packs"))) {
			if (!kid.equals(str(p, "kid"))) {
				continue;
			}
			JsonObject pack = p.deepCopy(), contents = new JsonObject();
			pack.remove("kid");
			for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("publisher").entrySet()) {
				pack.add(e.getKey(), e.getValue());
			}
			JsonArray packs = new JsonArray();
			packs.add(pack);
			contents.add("sticker_packs", packs);
			Set<String> files = new LinkedHashSet<>();
			files.add(str(p, "tray_image_file"));
			for (JsonObject s : objects(p.getAsJsonArray("stickers"))) {
				files.add(str(s, "image_file"));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry(kid + "/"));
				zip.putNextEntry(new ZipEntry(kid + "/contents.json"));
				zip.write(contents.toString().getBytes(UTF_8));
				zip.putNextEntry(new ZipEntry(kid + "/" + kid + "/"));
				for (String name : files) {
					zip.putNextEntry(new ZipEntry(kid + "/" + kid + "/" + name));
					zip.write(file(name));
				}
			}
			return out.toByteArray();
		}
		return null;
	}

	/** Minimal multipart/form-data reader: text fields by name; the file part's bytes as ISO-8859-1 text, its name under "filename". */
	static Map<String, String> multipart(byte[] body, String type) {
		Map<String, String> form = new LinkedHashMap<>();
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(head < 0 ? "" : part.substring(0, head));
			if (m.find() && part.length() >= head + 6) {
				String value = part.substring(head + 4, part.length() - 2);
				if (m.group(3) != null) {
					form.put("filename", m.group(3));
				} else {
					value = new String(value.getBytes(ISO_8859_1), UTF_8);
				}
				form.put(m.group(1), value);
			}
		}
		return form;
	}

	/** News for the request's languages, newest first. */
	static List<JsonObject> news(Map<String, String> q) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject n : objects(data.getAsJsonArray("news"))) {
			if (!n.has("lang") || in(q.get("language"), str(n, "lang"))) {
				list.add(n);
			}
		}
		list.sort(Comparator.comparing((JsonObject n) -> str(n, "createdAt")).reversed());
		return list;
	}

	static <T> List<T> page(List<T> list, Map<String, String> q) {
		int skip = Math.min(number(q.get("skip"), 0), list.size());
		return list.subList(skip, Math.min(list.size(), skip + number(q.get("limit"), list.size())));
	}

	/** An item's categories and their concepts. */
	static Set<String> keys(JsonObject it) {
		Set<String> keys = new LinkedHashSet<>();
		for (JsonElement c : it.getAsJsonArray("cat")) {
			keys.add(c.getAsString());
			JsonObject names = data.getAsJsonObject("cats").getAsJsonObject(c.getAsString());
			if (names != null && names.has("c")) {
				keys.add(str(names, "c"));
			}
		}
		return keys;
	}

	static int shared(JsonObject a, JsonObject b) {
		int n = 0;
		for (JsonElement c : a.getAsJsonArray("cat")) {
			n += b.getAsJsonArray("cat").contains(c) ? 1 : 0;
		}
		return n;
	}

	static JsonObject names(String key) {
		JsonObject cats = data.getAsJsonObject("cats");
		return cats.has(key) ? cats.getAsJsonObject(key) : data.getAsJsonObject("concepts").getAsJsonObject(key);
	}

	/** A category's or concept's name in the transliteration; the English key otherwise. */
	static String name(String key, String tl) {
		JsonObject names = names(key);
		return names != null && names.has(tl) ? str(names, tl) : key;
	}

	static JsonObject byId(String id) {
		for (JsonObject it : items) {
			if (str(it, "id").equals(id)) {
				return it;
			}
		}
		return null;
	}

	/** Width and height of an image file (a video's still); 320x240 when it cannot be read. */
	static int[] size(String file) {
		return sizes.computeIfAbsent(file, f -> {
			try {
				BufferedImage image = ImageIO.read(new ByteArrayInputStream(file(f)));
				return new int[] {image.getWidth(), image.getHeight()};
			} catch (Exception e) {
				// A file that cannot be read as an image gets a fixed 320x240 instead of a real
				// size, and that value is cached like a real one.
				return new int[] {320, 240};
			}
		});
	}

	static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : array) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	static Map<String, String> params(String query) {
		Map<String, String> q = new HashMap<>();
		for (String p : query == null ? new String[0] : query.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) {
				q.put(URLDecoder.decode(p.substring(0, i), UTF_8), URLDecoder.decode(p.substring(i + 1), UTF_8));
			}
		}
		return q;
	}

	static int number(String s, int otherwise) {
		try {
			return Math.max(0, Integer.parseInt(s));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	static String fmt(String key, Object... args) {
		return String.format(str(data.getAsJsonObject("msg"), key), args);
	}

	static JsonObject message(String message) {
		JsonObject r = new JsonObject();
		r.addProperty("message", message);
		return r;
	}

	static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
