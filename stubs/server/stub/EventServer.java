// Stands in for the event back-end (the app's servers, bit.ly and the twitter search), which can't be had: it serves
// one made-up event from stubs/data on 127.0.0.1:80 and :443, and keeps what the app pushes for the matching pulls.
package stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/*
 * TLS material (password changeit): stubs/server.p12 holds the key and a self-signed certificate whose SANs are the
 * names in stubs/hosts; stubs/truststore.p12 holds that certificate for the test JVM. Made with:
 *   keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 9000 -dname CN=stub-back-end -storetype PKCS12 \
 *     -keystore stubs/server.p12 -storepass changeit -ext SAN=$(awk '$2!="localhost"{printf "%sdns:%s",s,$2;s=","}' stubs/hosts)
 *   keytool -exportcert -rfc -alias stub -keystore stubs/server.p12 -storepass changeit -file /tmp/stub.crt
 *   keytool -importcert -noprompt -alias stub -file /tmp/stub.crt -storetype PKCS12 -keystore stubs/truststore.p12 -storepass changeit
 * The app's JVM needs -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/truststore.p12
 * -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12
 * -Djavax.xml.parsers.SAXParserFactory=stub.NsSaxParserFactory; -Dstub.dir names the stubs folder (default "stubs").
 */
public final class EventServer {

	static final File DIR = new File(System.getProperty("stub.dir", "stubs"));
	static final String AP = "www.appportal.example", AG = "www.agenda-service.example", CA = "www.conference-app.example",
			CO = "www.conference.example";
	static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
	static final Object LOCK = new Object();
	static final List<Request> log = Collections.synchronizedList(new ArrayList<Request>());
	static final Map<String, Handler> routes = new HashMap<>();
	static final Map<String, Rec> data = new HashMap<>();
	static final Map<String, Set<String>> favPres = new HashMap<>(), favBooths = new HashMap<>(), favPosters = new HashMap<>();
	static final Map<String, Map<String, String>> posterNotes = new HashMap<>();
	static final Map<String, Map<String, Rec>> notes = new HashMap<>(), achievements = new HashMap<>();
	static final Map<String, String> shortUrls = new HashMap<>();
	static File[] files;
	static int nextId;
	static boolean started;

	/** One request as received; params holds the query, form and multipart values, names case-insensitive. */
	public static final class Request {
		public final String method, host, path, query;
		public final boolean https;
		public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		public final Map<String, byte[]> files = new HashMap<>();
		public final byte[] body;
		/** The text reply given, null for files. */
		public volatile String reply;

		Request(String method, String host, String target, boolean https, String type, byte[] body) {
			target = target.replaceFirst("^https?://[^/]*", "");
			int q = target.indexOf('?');
			this.method = method;
			this.host = host;
			this.path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
			this.query = q < 0 ? "" : target.substring(q + 1);
			this.https = https;
			this.body = body;
			form(query);
			String text = new String(body, ISO_8859_1);
			if (type.startsWith("application/x-www-form-urlencoded")) {
				form(text);
			} else if (type.startsWith("multipart/")) {
				for (String part : text.split(Pattern.quote("--" + type.replaceFirst(".*boundary=\"?([^\";]*).*", "$1")))) {
					int i = part.indexOf("\r\n\r\n");
					Matcher m = PART_NAME.matcher(i < 0 ? "" : part.substring(0, i));
					if (!m.find()) continue;
					String value = part.substring(i + 4).replaceFirst("\r\n\\z", "");
					if (part.substring(0, i).contains("filename=")) files.put(m.group(1), value.getBytes(ISO_8859_1));
					else params.put(m.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
				}
			}
		}

		private void form(String s) {
			for (String kv : s.split("&")) {
				int e = kv.indexOf('=');
				if (!kv.isEmpty()) params.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
			}
		}

		/** The named parameter, "" if absent. */
		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		@Override
		public String toString() {
			return method + " " + (https ? "https://" : "http://") + host + path + (query.isEmpty() ? "" : "?" + query);
		}
	}

	/** An XML element: a leaf's text, or its child elements. */
	static final class Rec {
		final String tag;
		String text = "";
		final List<Rec> kids = new ArrayList<>();

		Rec(String tag) {
			this.tag = tag;
		}

		Rec kid(String name) {
			for (Rec r : kids) if (r.tag.equals(name)) return r;
			return null;
		}

		String get(String name) {
			Rec r = kid(name);
			return r == null ? "" : r.text;
		}

		Rec set(String name, String value) {
			Rec r = kid(name);
			if (r == null) kids.add(r = new Rec(name));
			r.text = value;
			return this;
		}

		StringBuilder xml(StringBuilder b) {
			b.append('<').append(tag).append('>');
			if (kids.isEmpty()) b.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			for (Rec r : kids) r.xml(b);
			return b.append("</").append(tag).append('>');
		}
	}

	interface Handler {
		String reply(Request r) throws Exception;
	}

	/** Starts the stub on 127.0.0.1:80 and :443 (daemon threads); later calls do nothing. */
	public static synchronized void start() {
		if (started) return;
		try {
			load();
			routes();
			InetAddress local = InetAddress.getByName("127.0.0.1");
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(new File(DIR, "server.p12"))) {
				keys.load(in, "changeit".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, "changeit".toCharArray());
			// The first TLS provider: Conscrypt under Robolectric (the JDK's then fails to set up), else the JDK's,
			// set up here before Robolectric could install Conscrypt.
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			tls.createSSLEngine();
			listen(new ServerSocket(80, 50, local), false);
			listen(tls.getServerSocketFactory().createServerSocket(443, 50, local), true);
		} catch (BindException e) {
			System.err.println("stub back-end: ports taken, another instance answers: " + e);
		} catch (Exception e) {
			throw new IllegalStateException("stub back-end could not start", e);
		}
		started = true;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stub back-end listening on 127.0.0.1:80 and :443");
		Thread.currentThread().join();
	}

	/** The requests received so far whose path contains pathPart (ignoring case), oldest first. */
	public static List<Request> received(String pathPart) {
		List<Request> out = new ArrayList<>();
		synchronized (log) {
			for (Request r : log) if (r.path.toLowerCase().contains(pathPart.toLowerCase())) out.add(r);
		}
		return out;
	}

	/** Forgets what was received and pushed, and reloads the data files. */
	public static void reset() throws Exception {
		synchronized (LOCK) {
			log.clear();
			load();
		}
	}

	static void load() throws Exception {
		for (String name : new String[] {"container", "accounts", "eventinfo", "exhibitors", "schedule", "speakers",
				"presentations", "posters", "attendees", "appusers", "messages", "tasks", "news", "tweets"}) {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(DIR, "data/" + name + ".xml")).getDocumentElement();
			data.put(name, rec(root));
		}
		Rec info = data.get("eventinfo");
		info.set("label", b64(info.get("label")));
		for (Map<?, ?> m : Arrays.asList(favPres, favBooths, favPosters, posterNotes, notes, achievements, shortUrls)) m.clear();
		nextId = 60000;
		files = new File(DIR, "data/files").listFiles();
		Arrays.sort(files);
	}

	static Rec rec(Element e) {
		Rec r = new Rec(e.getTagName());
		for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element) r.kids.add(rec((Element) n));
		if (r.kids.isEmpty()) r.text = e.getTextContent();
		return r;
	}

	static void on(String hosts, String paths, Handler h) {
		for (String host : hosts.split(","))
			for (String path : paths.split(",")) routes.put(host + path.toLowerCase(), h);
	}

	static void serve(String host, String path, String name) {
		on(host, path, r -> ours(r) ? xml(data.get(name)).replace("{now}", now()) : xml(new Rec(data.get(name).tag)));
	}

	static void routes() {
		on(AP + ",www.speakerhub.example", "/app/connectioncheck.asp", r -> "Brindlewood");
		on(AG, "/app/containers/ContainerInfo2014-04.asp", r -> "1278".equals(r.get("ContainerID"))
				? xml(data.get("container")).replace("{h}", r.get("h")) : "<container></container>");
		on(AP, "/app/accounts/Launchpad2014-01.asp", r -> {
			String user = r.get("Username");
			Rec a = find(data.get("accounts"), x -> (x.get("Username").equalsIgnoreCase(user) || x.get("AccountEmail").equalsIgnoreCase(user))
					&& x.get("AccountEventID").equals(r.get("eventID")) && x.get("AccountClientID").equals(r.get("clientID")));
			return a != null && a.get("Password").equals(r.get("Password")) ? details(a) : error("The e-mail or access key you entered is not correct.");
		});
		on(AP, "/app/accounts/AccountCreate2014-01.asp,/app/accounts/AccountCreateLimited2014-01.asp", EventServer::create);
		on(AP, "/app/accounts/AccountQuery.asp", r -> find(data.get("accounts"), a -> a.get("AccountEmail").equalsIgnoreCase(r.get("Email").trim())
				&& a.get("AccountEventID").equals(r.get("EventID"))) != null ? "1" : "0");
		on("www.conference-host.example", "/app/accounts/AccountRegister2013-01.asp", r -> {
			Rec a = account(r.get("AccountID"));
			if (a == null || !a.get("AccountEventID").equals(r.get("EventID"))) return "0";
			a.set("AccountFirstName", r.get("FirstName")).set("AccountLastName", r.get("LastName")).set("AccountEmail", r.get("Email"));
			return "Thornbury";
		});
		serve(AG, "/app/events/EventInfo2014-04.asp", "eventinfo");
		serve(AG, "/app/schedules/dockingEx2014-02.asp", "exhibitors");
		serve(AG, "/app/schedules/dockingSchedule2014-01.asp", "schedule");
		serve(AG, "/app/schedules/dockingspeaker2014-01.asp", "speakers");
		serve(AG, "/app/schedules/dockingPres2014-07.asp", "presentations");
		serve(AG, "/app/posters/posterDocking2014-02.asp", "posters");
		serve(AP, "/app/attendees/attendeeDocking2013-04.asp", "attendees");
		serve(AG, "/app/appusers/appusers2013-01.asp", "appusers");
		serve("www.conference-app.example", "/app/Tasks/tasks2014-01.asp", "tasks");
		on("www.newsfeed.example", "/app/news/news2014-01.asp", r -> {
			long after = num(r.get("UTS"), 0);
			return xml(filter(data.get("news"), n -> ours(r) && num(n.get("uts"), 0) > after));
		});
		on("www.planner.example", "/app/planner/FavPull.asp", r -> {
			String id = r.get("accountID");
			if (keyed(r) == null || !favPres.containsKey(id) && !favBooths.containsKey(id)) return "0";
			return "pres=" + String.join(",", favPres.getOrDefault(id, Collections.<String>emptySet())) + "&ex="
					+ String.join(",", favBooths.getOrDefault(id, Collections.<String>emptySet()));
		});
		String pres = "/app/planner/FavPush2013-01.asp", booth = "/app/planner/FavPushEx.asp", poster = "/app/posters/PosterNotesPushWIthImage.asp";
		bookmark("www.event-planner.example", pres, "JaneRowe", favPres, "presentationID");
		bookmark("api.planner.example", pres, "PLACEHOLDER_KEY", favPres, "presentationID");
		bookmark(CO, pres, "Sampleton", favPres, "presentationID");
		bookmark("www.planner-sync.example", booth, "Thornbury", favBooths, "boothID");
		bookmark(CO, booth, "Sampleton", favBooths, "boothID");
		bookmark("app.events.example", poster, "PASSWORD_KEY_PLACEHOLDER", favPosters, "posterid");
		bookmark(CO, poster, "Sampleton", favPosters, "posterid");
		on(CA, "/app/posters/PosterNotesPushWIthImage2013-01.asp", r -> {
			if (keyed(r) == null) return "0";
			posterNotes.computeIfAbsent(r.get("AccountID"), k -> new TreeMap<>()).put(r.get("PosterID"), r.get("PosterNotes"));
			return "Thornbury";
		});
		on(AP, "/app/posters/PosterNotesDocking2013-01.asp", r -> {
			StringBuilder b = new StringBuilder("<posterNotes>");
			posterNotes.getOrDefault(r.get("AccountID"), Collections.<String, String>emptyMap()).forEach((p, t) -> b.append("<note><notesPosterID>")
					.append(b64(p)).append("</notesPosterID><notesText>").append(b64(t)).append("</notesText></note>"));
			return b.append("</posterNotes>").toString();
		});
		on(CA, "/app/appusers/appuserpush2013-01.asp", r -> {
			Rec list = data.get("appusers"), u = find(list, x -> x.get("accountID").equals(r.get("accountID")));
			if (account(r.get("accountID")) == null) return "0";
			if (!"1".equals(r.get("asf"))) {
				list.kids.remove(u);
				return "Thornbury";
			}
			if (u == null) list.kids.add(u = new Rec("appuser").set("accountID", r.get("accountID")));
			for (String f : "firstName,lastName,position,org,city,state,country,cellPhone,officePhone,email".split(","))
				u.set(f.equals("org") ? "organization" : f, r.get(f));
			u.set("photo", u.get("photo"));
			return "Thornbury";
		});
		on(AG, "/app/messages/messages2013-01.asp", r -> {
			long after = num(r.get("MessageID"), -1);
			return xml(filter(data.get("messages"), m -> m.get("to").equals(r.get("AccountID")) && num(m.get("id"), 0) > after));
		});
		on(CA, "/app/messages/messagePush2013-01.asp", r -> {
			Rec list = data.get("messages");
			if (account(r.get("accountID")) == null) return "0";
			if (find(list, m -> m.get("guid").equals(r.get("guid"))) == null)
				list.kids.add(new Rec("message").set("id", String.valueOf(nextId++)).set("title", r.get("title")).set("from", r.get("accountID"))
						.set("to", r.get("accountTO")).set("msg", r.get("msg")).set("guid", r.get("guid")).set("sentUnixTimeStamp", now())
						.set("type", "m").set("viewed", "0").set("image", "").set("link", r.get("link")));
			return "Thornbury";
		});
		on(AP, "/app/notes/NotesPushWithImage2014-01.asp", r -> {
			if (keyed(r) == null) return "0";
			Rec n = notes.computeIfAbsent(r.get("AccountID"), k -> new LinkedHashMap<>()).computeIfAbsent(
					r.get("presentationID") + "/" + r.get("presentationSlideNumber"), k -> new Rec("note").set("notesID", String.valueOf(nextId++)));
			n.set("notesUNIXstamp", now()).set("notesPresentationID", r.get("presentationID")).set("notesSlideNumber", r.get("presentationSlideNumber"))
					.set("notesText", r.get("presentationSlideNotes")).set("notesBookmark", r.get("presentationSlideBookmark"));
			return "OK";
		});
		on(AP, "/app/notes/PresentationNotesDocking2013-01.asp", r -> {
			long after = num(r.get("TimeStamp"), -1);
			Rec out = new Rec("notes");
			if (keyed(r) != null)
				for (Rec n : notes.getOrDefault(r.get("AccountID"), Collections.<String, Rec>emptyMap()).values())
					if (num(n.get("notesUNIXstamp"), 0) > after) out.kids.add(n);
			return xml(out);
		});
		on(CA, "/app/Tasks/achievementsPull2014-01.asp", r -> {
			Rec out = new Rec("aList");
			out.kids.addAll(achievements.getOrDefault(r.get("AccountID"), Collections.<String, Rec>emptyMap()).values());
			return xml(out);
		});
		on(CA, "/app/tasks/AchievementPush2014-01.asp", r -> {
			if (account(r.get("accountID")) == null || find(data.get("tasks"), t -> t.get("id").equals(r.get("taskID"))) == null) return "0";
			Rec a = achievements.computeIfAbsent(r.get("accountID"), k -> new LinkedHashMap<>()).computeIfAbsent(r.get("taskID"),
					k -> new Rec("a").set("id", String.valueOf(nextId++)).set("tid", k).set("status", "0").set("atmpts", "0"));
			a.set("atmpts", String.valueOf(num(a.get("atmpts"), 0) + 1));
			if (!"1".equals(a.get("status"))) a.set("status", "1".equals(r.get("status")) ? "1" : "0");
			return "Thornbury";
		});
		on(AP, "/app/exhibitors/ExhibitorsSendMessage.asp", r -> find(data.get("accounts"), a -> a.get("AccountKey").equals(r.get("AccountKey"))) != null
				&& find(data.get("exhibitors"), b -> b.get("companyID").equals(r.get("companyID"))) != null
				&& !r.get("exhibitorMessage").trim().isEmpty() ? "Thornbury" : "0");
		on(AP, "/app/stats/StatsPush.asp", r -> "OK");
		on(AP, "/app/notifications/DeviceInfoAndroid2013-02.asp", r -> "1");
		// Replies with the bare link whatever format is asked, and needs no login or token;
		// bit.ly's v3 shorten answers JSON unless format=txt and rejects calls without
		// credentials.
		on("api.bit.ly", "/v3/shorten", r -> {
			CRC32 crc = new CRC32();
			crc.update(r.get("uri").getBytes(UTF_8));
			String s = "http://bit.ly/" + Long.toString(crc.getValue(), 36);
			shortUrls.put(s, r.get("uri"));
			return s;
		});
		on("search.twitter.com", "/search.json", EventServer::tweets);
	}

	/** A bookmark push: isScheduled (posterBookmark for posters) "1" adds the id, anything else removes it. */
	static void bookmark(String host, String path, String token, Map<String, Set<String>> store, String idName) {
		on(host, path, r -> {
			if (keyed(r) == null) return "0";
			Set<String> ids = store.computeIfAbsent(r.get("accountID"), k -> new TreeSet<>());
			if ("1".equals(r.get(r.params.containsKey("posterBookmark") ? "posterBookmark" : "isScheduled"))) ids.add(r.get(idName));
			else ids.remove(r.get(idName));
			return token;
		});
	}

	static String create(Request r) {
		String ev = r.get("EventID"), cl = r.get("ClientID"), mail = r.get("Email").trim();
		Rec app = find(data.get("container"), x -> x.get("eventID").equals(ev) && x.get("clientID").equals(cl));
		Rec accounts = data.get("accounts");
		if (app == null) return error("This event is not known.");
		if (r.path.toLowerCase().contains("limited") && !app.get("eventCode").equalsIgnoreCase(r.get("EventCode").trim()))
			return error("The event code is not correct.");
		if (!mail.contains("@")) return error("Please enter a valid e-mail address.");
		if (find(accounts, a -> a.get("AccountEmail").equalsIgnoreCase(mail) && a.get("AccountEventID").equals(ev)) != null)
			return error("An account with this e-mail address exists already.");
		Rec a = new Rec("account");
		for (Rec f : accounts.kids.get(0).kids) a.set(f.tag, "");
		String id = String.valueOf(nextId++);
		a.set("AccountID", id).set("AccountKey", "K" + id).set("AccountEventID", ev).set("AccountClientID", cl).set("AccountEmail", mail)
				.set("AccountFirstName", r.get("FirstName").trim()).set("AccountLastName", r.get("LastName").trim())
				.set("AccountAccessLevel", "Basic").set("AccountShareFlag", "0").set("Username", mail).set("Password", "K" + id);
		accounts.kids.add(a);
		return details(a);
	}

	static String tweets(Request r) {
		String q = r.get("q").toLowerCase();
		// Pages are fixed at two hits and rpp is ignored; the old Twitter search API took rpp and
		// gave 15 results per page by default.
		int page = (int) num(r.get("page"), 1), size = 2;
		List<Rec> hits = new ArrayList<>();
		for (Rec t : data.get("tweets").kids) if (t.get("text").toLowerCase().contains(q)) hits.add(t);
		StringBuilder b = new StringBuilder("{\"results\":[");
		for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
			b.append(i > (page - 1) * size ? ",{" : "{");
			// Every field is written as a JSON string; that API sent numeric fields such as id
			// unquoted.
			for (Rec f : hits.get(i).kids) b.append('"').append(f.tag).append("\":\"").append(json(f.text)).append("\",");
			b.setCharAt(b.length() - 1, '}');
		}
		b.append(']');
		// Only results and next_page are sent; that API also returned fields such as page, query,
		// max_id and refresh_url, and its next_page carried max_id too.
		if (hits.size() > page * size) b.append(",\"next_page\":\"?page=").append(page + 1).append("&q=").append(URLEncoder.encode(r.get("q"), UTF_8)).append('"');
		return b.append('}').toString();
	}

	static boolean ours(Request r) {
		Rec app = data.get("container").kid("appInfo");
		return app.get("eventID").equals(r.get("EventID")) && (!r.params.containsKey("ClientID") || app.get("clientID").equals(r.get("ClientID")));
	}

	static Rec account(String id) {
		return find(data.get("accounts"), a -> a.get("AccountID").equals(id));
	}

	/** The account named by accountID whose key is accountKey, or null. */
	static Rec keyed(Request r) {
		Rec a = account(r.get("accountID"));
		return a != null && a.get("AccountKey").equals(r.get("accountKey")) ? a : null;
	}

	static String details(Rec a) {
		StringBuilder b = new StringBuilder("<account><AccountDetails>");
		for (Rec f : a.kids) if (!f.tag.equals("Username") && !f.tag.equals("Password")) f.xml(b);
		return b.append("</AccountDetails></account>").toString();
	}

	static String error(String text) {
		return "<account><accountErrors>" + b64(text) + "</accountErrors></account>";
	}

	static Rec find(Rec list, Predicate<Rec> p) {
		for (Rec r : list.kids) if (p.test(r)) return r;
		return null;
	}

	static Rec filter(Rec list, Predicate<Rec> p) {
		Rec out = new Rec(list.tag);
		for (Rec r : list.kids) if (p.test(r)) out.kids.add(r);
		return out;
	}

	static String xml(Rec r) {
		return r.xml(new StringBuilder()).toString();
	}

	static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(UTF_8));
	}

	static String json(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return b.toString();
	}

	static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static long num(String s, long otherwise) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static String now() {
		return String.valueOf(Instant.now().getEpochSecond());
	}

	/** The placeholder in data/files for a file path: same extension, name found in the path, else default.ext. */
	static File file(String path) {
		String p = path.toLowerCase(), ext = p.substring(p.lastIndexOf('.') + 1).replace("jpeg", "jpg");
		File fallback = null;
		for (File f : files) {
			String name = f.getName();
			if (!name.endsWith("." + ext)) continue;
			if (p.contains(name.substring(0, name.indexOf('.')))) return f;
			if (name.startsWith("default.")) fallback = f;
		}
		return fallback;
	}

	static void listen(ServerSocket server, boolean https) {
		daemon(() -> {
			while (true) {
				try {
					Socket s = server.accept();
					daemon(() -> handle(s, https));
				} catch (IOException e) {
					System.err.println("stub back-end: " + e);
					return;
				}
			}
		});
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r, "stub back-end");
		t.setDaemon(true);
		t.start();
	}

	static void handle(Socket socket, boolean https) {
		try (Socket s = socket) {
			s.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			String line = line(in);
			int a = line.indexOf(' '), z = line.lastIndexOf(' ');
			if (a < 0 || z <= a) return;
			Map<String, String> head = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			for (String h; !(h = line(in)).isEmpty();) {
				int i = h.indexOf(':');
				if (i > 0) head.put(h.substring(0, i).trim(), h.substring(i + 1).trim());
			}
			byte[] body = "chunked".equalsIgnoreCase(head.get("Transfer-Encoding")) ? chunked(in)
					: in.readNBytes(Integer.parseInt(head.getOrDefault("Content-Length", "0")));
			Request r = new Request(line.substring(0, a), head.getOrDefault("Host", "").replaceFirst(":\\d+$", "").toLowerCase(),
					line.substring(a + 1, z), https, head.getOrDefault("Content-Type", ""), body);
			log.add(r);
			Handler h = routes.get(r.host + r.path.toLowerCase());
			File f = h == null ? file(r.path) : null;
			byte[] out = new byte[0];
			String type = "text/plain";
			if (h != null) {
				synchronized (LOCK) {
					try {
						r.reply = h.reply(r);
					} catch (Exception e) {
						e.printStackTrace();
						r.reply = "";
					}
				}
				out = r.reply.getBytes(UTF_8);
				type = r.reply.startsWith("<") ? "text/xml; charset=utf-8" : r.reply.startsWith("{") ? "application/json" : type;
			} else if (f != null) {
				out = Files.readAllBytes(f.toPath());
				type = f.getName().endsWith(".png") ? "image/png" : f.getName().endsWith(".jpg") ? "image/jpeg" : "audio/mpeg";
			} else {
				System.err.println("stub back-end: nothing at " + r);
			}
			OutputStream o = s.getOutputStream();
			o.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(ISO_8859_1));
			if (!r.method.equals("HEAD")) o.write(out);
			o.flush();
		} catch (Exception e) {
			System.err.println("stub back-end: " + e);
		}
	}

	static String line(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int c; (c = in.read()) != -1 && c != '\n';) if (c != '\r') b.append((char) c);
		return b.toString();
	}

	static byte[] chunked(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) b.write(in.readNBytes(n));
		while (!line(in).isEmpty()) continue;
		return b.toByteArray();
	}
}
