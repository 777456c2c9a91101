// A stand-in for the app's backend (api.php and usuari.php), which cannot be had.
// It serves every action the app sends, over the stations in stubs/backend/stations.json and
// the users, favourites, alerts and push ids kept in memory for the life of the JVM.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zenrevia.europeair.objects.Measurement;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * {@link #start()} listens as an HTTP proxy on 127.0.0.1 at System property http.proxyPort:
 * CONNECT is tunnelled to a local HttpsServer (key from javax.net.ssl.trustStore), anything else
 * is piped to a local HttpServer. Both answer /api.php and /usuari.php with the same actions; a
 * request that carries a password is refused over plain http.
 */
public class BackendServer implements HttpHandler {
	static final int DAYS = 60;
	/** Pollutant codes as the app numbers them: 0 O3, 1 PM10, 2 PM2.5, 3 NO2 (4 is overall). */
	static final String[] KEYS = { "ozone", "pm10", "pm25", "no2" };
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ROOT);
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
	/** Interned, so one lock for the whole JVM even when several class loaders load this class. */
	static final String JVM_LOCK = "backend.BackendServer.lock";
	static final String RUNNING = "backend.BackendServer.running";
	static final Set<String> USER_ACTIONS = new HashSet<String>(Arrays.asList("create_favorite", "delete_favorite",
			"list_favorites", "create_favorite_city", "delete_favorite_city", "list_favorite_cities",
			"create_notification", "update_notification", "delete_notification", "delete_notifications_station",
			"list_notifications", "list_notifications_push", "delete_notification_message",
			"delete_notification_all", "create_push_android", "remove_push_android"));

	private static BackendServer instance;
	private static boolean started;

	// ---- stored data (stations.json) and derived measurements
	static class CityIn { int id; String name; double lat, lon; }
	static class StationIn {
		String id, name, street, country, zone, type, provider, description;
		int city; double lat, lon, alt;
		Map<String, Double> base;
		transient CityIn c;
		transient double[][] val = new double[4][DAYS]; // val[code][daysAgo], 0 = no data
		transient int[][] idx = new int[5][DAYS];        // idx[code][daysAgo], code 4 = overall
		boolean has(int code) { return base.get(KEYS[code]) != null; }
	}
	static class DataIn { List<CityIn> cities; List<StationIn> stations; }

	// ---- in-memory state
	static class Sub { int id; String station; int ind, valor; }
	static class User {
		int id; String email, name, password, regid;
		Set<String> favs = new LinkedHashSet<String>();
		Set<Integer> favCities = new LinkedHashSet<Integer>();
		List<Sub> subs = new ArrayList<Sub>();
		Set<String> removed = new LinkedHashSet<String>(); // "subId|hora" of deleted alerts
	}

	final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	final Map<String, StationIn> stations = new LinkedHashMap<String, StationIn>();
	final List<CityIn> cities;
	final Map<String, User> users = new HashMap<String, User>();
	final LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
	final String latestUpdate = TIME.format(now);
	int nextId = 1;
	int httpPort, httpsPort = -1, proxyPort;

	public static synchronized void start() {
		synchronized (JVM_LOCK) {
			if (started)
				return;
			int port = Integer.parseInt(System.getProperty("http.proxyPort", "0"));
			if (System.getProperty(RUNNING) == null) { // not yet started by another class loader
				if (System.getProperty("sun.net.httpserver.nodelay") == null) // else ~40 ms per answer
					System.setProperty("sun.net.httpserver.nodelay", "true");
				instance = new BackendServer(port);
				System.setProperty(RUNNING, "" + instance.proxyPort);
			}
			started = true;
		}
	}

	/** The registration id the user last sent with create_push_android, or null. */
	public static synchronized String pushId(String email) {
		start();
		if (instance != null) {
			synchronized (instance) {
				User u = instance.users.get(key(email));
				return u == null ? null : u.regid;
			}
		}
		try { // the server belongs to another class loader (another Robolectric sandbox): ask it
			URL url = new URL("http://127.0.0.1:" + System.getProperty(RUNNING) + "/backend/pushid");
			HttpURLConnection con = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
			con.setDoOutput(true);
			con.getOutputStream().write(("email=" + URLEncoder.encode(email, "UTF-8")).getBytes(StandardCharsets.UTF_8));
			String s = new String(readAll(con.getInputStream()), StandardCharsets.UTF_8);
			return s.isEmpty() ? null : s;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Standalone: java -cp ... backend.BackendServer (from the project root). */
	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Backend stand-in: proxy on 127.0.0.1:" + System.getProperty(RUNNING));
		Thread.sleep(Long.MAX_VALUE);
	}

	BackendServer(final int proxyPort) {
		try {
			File f = new File("stubs/backend/stations.json");
			InputStream in = f.exists() ? new FileInputStream(f) : BackendServer.class.getResourceAsStream("stations.json");
			if (in == null)
				throw new IllegalStateException("stubs/backend/stations.json not found from " + new File("").getAbsolutePath());
			Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
			DataIn data = gson.fromJson(r, DataIn.class);
			r.close();
			cities = data.cities;
			int pos = 0;
			for (StationIn s : data.stations) {
				for (CityIn c : cities)
					if (c.id == s.city)
						s.c = c;
				for (int d = 0; d < DAYS; d++) {
					for (int code = 0; code < 4; code++) {
						if (!s.has(code))
							continue;
						double b = s.base.get(KEYS[code]);
						// Today's value is the base; earlier days vary around it by a fixed formula.
						double v = Math.round(10 * b * (1 + 0.35 * Math.sin(0.9 * d) * Math.cos(0.4 * d + code + 0.7 * pos))) / 10.0;
						s.val[code][d] = v;
						s.idx[code][d] = Measurement.getIndex(code, v);
						s.idx[4][d] = Math.max(s.idx[4][d], s.idx[code][d]);
					}
				}
				stations.put(s.id, s);
				pos++;
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Started from a daemon thread: the servers' dispatcher threads inherit daemon status.
		final Exception[] error = new Exception[1];
		Thread t = daemon(new Runnable() {
			public void run() {
				try {
					listen(proxyPort);
				} catch (Exception e) {
					error[0] = e;
				}
			}
		}, "backend-start");
		try {
			t.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (error[0] != null)
			throw new RuntimeException("Backend stand-in could not start: " + error[0], error[0]);
	}

	void listen(int proxyPort) throws Exception {
		InetAddress lo = InetAddress.getLoopbackAddress();
		HttpServer http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
		http.createContext("/", this);
		http.setExecutor(Executors.newCachedThreadPool(r -> thread(r, "backend-http")));
		http.start();
		httpPort = http.getAddress().getPort();
		String ks = System.getProperty("javax.net.ssl.trustStore");
		if (ks != null) {
			char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
			KeyStore store = KeyStore.getInstance("PKCS12");
			FileInputStream in = new FileInputStream(ks);
			store.load(in, pw);
			in.close();
			KeyManagerFactory kmf;
			SSLContext ssl;
			try { // the JDK's own, even when another provider (e.g. Conscrypt) comes first
				kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
				ssl = SSLContext.getInstance("TLS", "SunJSSE");
			} catch (Exception e) {
				kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				ssl = SSLContext.getInstance("TLS");
			}
			kmf.init(store, pw);
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", this);
			https.setExecutor(Executors.newCachedThreadPool(r -> thread(r, "backend-https")));
			https.start();
			httpsPort = https.getAddress().getPort();
		}
		final ServerSocket proxy = new ServerSocket(proxyPort, 50, lo);
		this.proxyPort = proxy.getLocalPort();
		daemon(() -> {
			while (true) {
				try {
					final Socket c = proxy.accept();
					daemon(() -> tunnel(c), "backend-proxy");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "backend-proxy-accept");
	}

	static Thread thread(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		return t;
	}

	static Thread daemon(Runnable r, String name) {
		Thread t = thread(r, name);
		t.start();
		return t;
	}

	// ---- the proxy: reads the request head, then pipes the connection to the local servers
	void tunnel(Socket c) {
		try {
			InputStream in = new BufferedInputStream(c.getInputStream());
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			int b, n = 0;
			while (n < 4 && (b = in.read()) != -1) {
				head.write(b);
				n = (b == '\r' || b == '\n') ? n + 1 : 0;
			}
			boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
			int port = connect ? httpsPort : httpPort;
			if (port <= 0) {
				c.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				c.close();
				return;
			}
			Socket t = new Socket(Proxy.NO_PROXY);
			t.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
			t.setTcpNoDelay(true);
			c.setTcpNoDelay(true);
			if (connect)
				c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			else
				t.getOutputStream().write(head.toByteArray());
			AtomicInteger open = new AtomicInteger(2);
			daemon(() -> pipe(in, t, c, t, open), "backend-pipe");
			pipe(t.getInputStream(), c, c, t, open);
		} catch (Exception e) {
			close(c);
		}
	}

	static void pipe(InputStream in, Socket to, Socket a, Socket b, AtomicInteger open) {
		try {
			OutputStream out = to.getOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				out.flush();
			}
			to.shutdownOutput();
		} catch (Exception e) {
			close(a);
			close(b);
		}
		if (open.decrementAndGet() == 0) {
			close(a);
			close(b);
		}
	}

	static void close(Socket s) {
		try {
			s.close();
		} catch (Exception e) {
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1)
			out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}

	// ---- HTTP
	@Override
	public void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<String, String>();
			form(ex.getRequestURI().getRawQuery(), p);
			form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
			String out;
			int code = 200;
			synchronized (this) {
				if (path.equals("/backend/pushid")) {
					User u = users.get(key(p.get("email")));
					out = u == null || u.regid == null ? "" : u.regid;
				} else if (p.containsKey("password") && !(ex instanceof HttpsExchange)) { // as a server that takes them over TLS only
					out = resp(false, "Passwords are taken over https only", null, "Cleartext password");
				} else if (path.endsWith("/api.php") || path.endsWith("/usuari.php")) {
					out = act(p.get("action") == null ? "" : p.get("action"), p);
				} else {
					code = 404;
					out = "Not found";
				}
			}
			byte[] body = out.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			ex.sendResponseHeaders(code, body.length);
			ex.getResponseBody().write(body);
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception e) {
			}
		} finally {
			ex.close();
		}
	}

	/** application/x-www-form-urlencoded; a repeated name keeps its last value (as PHP's $_POST). */
	static void form(String s, Map<String, String> p) throws Exception {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	static String key(String email) {
		return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static double dbl(String s, double def) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	String resp(boolean ok, String message, Object extra, String debug) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("success", ok);
		m.put("message", message);
		if (extra != null)
			m.put("extra", extra instanceof String ? extra : gson.toJson(extra));
		m.put("debug", debug);
		return gson.toJson(m);
	}

	User auth(Map<String, String> p) {
		User u = users.get(key(p.get("email")));
		return u != null && u.password.equals(p.get("password")) ? u : null;
	}

	static Map<String, Object> userJson(User u, boolean withPassword) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("email", u.email);
		m.put("name", u.name);
		if (withPassword)
			m.put("password", u.password);
		return m;
	}

	// ---- the actions
	String act(String action, Map<String, String> p) {
		StationIn s = stations.get(p.get("station_id"));
		switch (action) {
		case "liststations_coords": {
			double minLat = dbl(p.get("min_lat"), -1e9), maxLat = dbl(p.get("max_lat"), 1e9);
			double minLon = dbl(p.get("min_lon"), -1e9), maxLon = dbl(p.get("max_lon"), 1e9);
			List<Object> out = new ArrayList<Object>();
			for (StationIn st : stations.values())
				if (st.lat >= minLat && st.lat <= maxLat && st.lon >= minLon && st.lon <= maxLon)
					out.add(stationJson(st, null));
			return gson.toJson(out);
		}
		case "get_site_15": {
			if (s == null)
				return "[]";
			Map<String, Object> m = stationJson(s, auth(p));
			int days = num(p.get("days"), 14), offset = num(p.get("offset"), 1);
			Map<String, Object> h = new LinkedHashMap<String, Object>();
			for (int code = 0; code < 5; code++)
				h.put(code == 4 ? "overall" : KEYS[code], series(s, code, offset, days, false));
			m.put("Historic", h);
			return gson.toJson(new Object[] { m });
		}
		case "get_paged_site_15":
		case "get_paged_site_15_overall": {
			if (s == null)
				return "[]";
			String what = p.get("what") == null ? "" : p.get("what").toLowerCase(Locale.ROOT);
			int code = action.endsWith("_overall") ? 4 : "ozone".equals(what) || "o3".equals(what) ? 0
					: "pm".equals(what) || "pm10".equals(what) ? 1 : "pm25".equals(what) ? 2
					: "no".equals(what) || "no2".equals(what) ? 3 : "overall".equals(what) ? 4 : -1;
			if (code < 0)
				return "[]";
			return gson.toJson(series(s, code, num(p.get("offset"), 0), num(p.get("days"), 15), true));
		}
		case "create_user": {
			String email = p.get("email") == null ? "" : p.get("email").trim(), pw = p.get("password");
			if (!email.matches("[^@\\s]+@[^@\\s]+"))
				return resp(false, "Invalid email", null, "Invalid email");
			if (pw == null || pw.isEmpty())
				return resp(false, "Invalid password", null, "Invalid password");
			if (users.containsKey(key(email)))
				return resp(false, "This email is already registered", null, "User exist");
			User u = new User();
			u.id = nextId++;
			u.email = email;
			u.name = p.get("name") == null ? "" : p.get("name");
			u.password = pw;
			users.put(key(email), u);
			return resp(true, "User created", userJson(u, false), "");
		}
		case "login": {
			User u = auth(p);
			if (u == null)
				return resp(false, "Wrong email or password", null, "Login error");
			return resp(true, "Login correct", userJson(u, false), "");
		}
		case "update_user": {
			User u = users.get(key(p.get("email")));
			if (u == null)
				return "[]";
			if (p.get("name") != null && !p.get("name").isEmpty())
				u.name = p.get("name");
			if (p.get("password") != null && !p.get("password").isEmpty())
				u.password = p.get("password");
			return gson.toJson(new Object[] { userJson(u, true) });
		}
		default:
			if (!USER_ACTIONS.contains(action))
				return resp(false, "Unknown action", null, "Unknown action: " + action);
		}

		User u = auth(p);
		if (u == null)
			return resp(false, "Wrong email or password", null, "Auth error");
		switch (action) {
		case "create_favorite":
			if (s == null)
				return resp(false, "Unknown station", null, "Unknown station");
			if (!u.favs.add(s.id))
				return resp(false, "Favorite exist", null, "Favorite exist");
			return resp(true, "Favorite created", null, "");
		case "delete_favorite":
			if (!u.favs.remove(p.get("station_id")))
				return resp(false, "Favorite not found", null, "Favorite not found");
			return resp(true, "Favorite deleted", null, "");
		case "list_favorites": {
			List<Object> out = new ArrayList<Object>();
			for (String id : u.favs)
				out.add(stationJson(stations.get(id), u));
			return resp(true, "", out, "");
		}
		case "create_favorite_city":
		case "delete_favorite_city": {
			CityIn c = null;
			for (CityIn ci : cities)
				if (ci.name.equals(p.get("city_name")))
					c = ci;
			if (c == null)
				return resp(false, "Unknown city", null, "Unknown city");
			if (action.startsWith("create") ? u.favCities.add(c.id) : u.favCities.remove(c.id))
				return resp(true, action.startsWith("create") ? "Favorite city created" : "Favorite city deleted", null, "");
			return resp(false, action.startsWith("create") ? "Favorite city exist" : "Favorite city not found", null,
					action.startsWith("create") ? "Favorite city exist" : "Favorite city not found");
		}
		case "list_favorite_cities": {
			int[] ids = new int[u.favCities.size()];
			int i = 0;
			for (int id : u.favCities)
				ids[i++] = id;
			return resp(true, "", ids, "");
		}
		case "create_notification": {
			int ind = num(p.get("indicador"), -1), valor = num(p.get("valor"), -1);
			if (s == null)
				return resp(false, "Unknown station", null, "Unknown station");
			if (ind < 0 || ind > 4 || valor < 1 || valor > 5)
				return resp(false, "Wrong indicador or valor", null, "Wrong parameters");
			if (ind < 4 && !s.has(ind))
				return resp(false, "No data for this pollutant at this station", null, "No data");
			if (findSub(u, s.id, ind) != null)
				return resp(false, "Notification exist", null, "Notification exist");
			Sub sub = new Sub();
			sub.id = nextId++;
			sub.station = s.id;
			sub.ind = ind;
			sub.valor = valor;
			u.subs.add(sub);
			return resp(true, "Notification created", null, "");
		}
		case "update_notification": { // the one for "pollutant" takes the new indicador and valor
			Sub sub = findSub(u, p.get("station_id"), num(p.get("pollutant"), -1));
			int ind = num(p.get("indicador"), -1), valor = num(p.get("valor"), -1);
			if (sub == null || ind < 0 || ind > 4 || valor < 1 || valor > 5)
				return resp(false, "Notification not found", null, "Notification not found");
			sub.ind = ind;
			sub.valor = valor;
			return resp(true, "Notification updated", null, "");
		}
		case "delete_notification": {
			Sub sub = findSub(u, p.get("station_id"), num(p.get("indicador"), -1));
			if (sub == null)
				return resp(false, "Notification not found", null, "Notification not found");
			u.subs.remove(sub);
			return resp(true, "Notification deleted", null, "");
		}
		case "delete_notifications_station": {
			if (s == null)
				return resp(false, "Unknown station", null, "Unknown station");
			int n = 0;
			for (Iterator<Sub> it = u.subs.iterator(); it.hasNext();)
				if (it.next().station.equals(s.id)) {
					it.remove();
					n++;
				}
			return resp(true, n + " notifications deleted", null, "");
		}
		case "list_notifications": {
			List<Object> out = new ArrayList<Object>();
			for (Sub sub : u.subs)
				out.add(alertJson(u, sub));
			return resp(true, "", out, "");
		}
		case "list_notifications_push": {
			List<Object> out = new ArrayList<Object>();
			for (Sub sub : raised(u))
				out.add(alertJson(u, sub));
			return resp(true, "", out, "");
		}
		case "delete_notification_message": {
			int n = 0;
			for (Sub sub : raised(u))
				if (sub.station.equals(p.get("station_id")) && sub.ind == num(p.get("indicador"), -1)
						&& latestUpdate.equals(p.get("hora"))) {
					u.removed.add(sub.id + "|" + latestUpdate);
					n++;
				}
			if (n == 0)
				return resp(false, "Alert not found", null, "Alert not found");
			return resp(true, "Alert deleted", null, "");
		}
		case "delete_notification_all": {
			List<Sub> all = raised(u);
			for (Sub sub : all)
				u.removed.add(sub.id + "|" + latestUpdate);
			return resp(true, all.size() + " alerts deleted", null, "");
		}
		case "create_push_android": {
			String regid = p.get("regid") != null ? p.get("regid") : p.get("id_phone");
			if (regid == null || regid.isEmpty())
				return resp(false, "No regid", null, "No regid");
			u.regid = regid;
			return resp(true, "Push registered", null, "");
		}
		default: // remove_push_android
			u.regid = null;
			return resp(true, "Push removed", null, "");
		}
	}

	static Sub findSub(User u, String station, int ind) {
		for (Sub sub : u.subs)
			if (sub.station.equals(station) && sub.ind == ind)
				return sub;
		return null;
	}

	/** The user's subscriptions whose station's latest index for the pollutant reached the level. */
	List<Sub> raised(User u) {
		List<Sub> out = new ArrayList<Sub>();
		for (Sub sub : u.subs) {
			StationIn s = stations.get(sub.station);
			if (s.idx[sub.ind][0] >= sub.valor && !u.removed.contains(sub.id + "|" + latestUpdate))
				out.add(sub);
		}
		return out;
	}

	Map<String, Object> alertJson(User u, Sub sub) {
		StationIn s = stations.get(sub.station);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("StationName", s.name);
		m.put("usuari_id", u.id);
		m.put("station_id", s.id);
		m.put("indicador", sub.ind);
		m.put("aq_index", sub.valor);
		m.put("current_index", s.idx[sub.ind][0]);
		m.put("from_index", s.idx[sub.ind][1]);
		m.put("hora", latestUpdate);
		return m;
	}

	/** Daily measurements of pollutant code (4 overall) for days offset..offset+days-1 ago. */
	List<Object> series(StationIn s, int code, int offset, int days, boolean newestFirst) {
		List<Object> out = new ArrayList<Object>();
		if (code < 4 && !s.has(code))
			return out;
		for (int d = Math.max(offset, 0); d < Math.min(offset + days, DAYS); d++) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("MeasurementValue", code == 4 ? (double) s.idx[4][d] : s.val[code][d]);
			m.put("CountedHours", d == 0 ? now.getHour() + 1 : 24);
			m.put("MeasurementDate", DAY.format(now.minusDays(d)));
			if (newestFirst)
				out.add(m);
			else
				out.add(0, m);
		}
		return out;
	}

	Map<String, Object> stationJson(StationIn s, User u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("StationName", s.name);
		m.put("StationID", s.id);
		m.put("Street", s.street);
		m.put("City", s.c.name);
		m.put("Description", s.description);
		m.put("ProviderURL", s.provider);
		m.put("Country", s.country);
		m.put("Latitude", s.lat);
		m.put("Longitude", s.lon);
		m.put("Altitude", s.alt);
		int worst = -1;
		for (int code = 0; code < 4; code++)
			if (s.has(code) && (worst < 0 || s.idx[code][0] > s.idx[worst][0]))
				worst = code;
		Map<String, Object> rec = new LinkedHashMap<String, Object>();
		rec.put("StationID", s.id);
		rec.put("MeasurementDateTimeUTC", latestUpdate);
		rec.put("MeasurementValue", s.val[worst][0]);
		rec.put("AverageTimeMinutes", 60);
		rec.put("MeasurementUnit", "µg/m3");
		rec.put("RecordCreatedUTC", latestUpdate);
		rec.put("QAFlag", 1);
		rec.put("QCFlag", 1);
		m.put("Record", rec);
		m.put("Latest_Euro_Index", s.idx[4][0]);
		m.put("Latest_Euro_Index_O", s.idx[0][0]);
		m.put("Latest_Euro_Index_NO", s.idx[3][0]);
		m.put("Latest_Euro_Index_PM", s.idx[1][0]);
		m.put("Latest_Euro_Index_PM25", s.idx[2][0]);
		m.put("Latest_Value_O", "" + s.val[0][0]);
		m.put("Latest_Value_NO", "" + s.val[3][0]);
		m.put("Latest_Value_PM", "" + s.val[1][0]);
		m.put("Latest_Value_PM25", "" + s.val[2][0]);
		m.put("Latest_Update", latestUpdate);
		m.put("city_name", s.c.name);
		m.put("city_lat", s.c.lat);
		m.put("city_long", s.c.lon);
		boolean notify = false;
		if (u != null)
			for (Sub sub : u.subs)
				notify |= sub.station.equals(s.id);
		m.put("favorite", u != null && u.favs.contains(s.id));
		m.put("notify", notify);
		m.put("type_of_zone", s.zone);
		m.put("type_of_station", s.type);
		return m;
	}
}
