// A stand-in for the shop's HTTP server, which can't be had here. It serves the same acts
// from a small data file (shop-data.tsv) and keeps users and claimed samples in memory.
// Run from the project root: java stubs/server/ShopServer.java [port]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ShopServer {
	private static final int PAGE_SIZE = 3;
	private static final int UC_PAGE_SIZE = 5;

	record City(String id, String name, List<Sample> samples, List<String> types, List<String> zones) {
	}

	static class Sample {
		String id, name, type, zone, zoneId, distance, image, deadline, abstr;
		int hour, isNew, left, taken;
		boolean recommended;
	}

	record User(String id, String key, String name, String pass, String email, String mobile, List<Claim> claims) {
	}

	record Claim(Sample sample, String sn) {
	}

	record Verify(String code, long time, boolean used) {
	}

	public volatile String verCode, varName, verDesc;

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Path filesDir;
	private final Random random = new Random();
	private final Map<String, City> cities = new LinkedHashMap<>();
	private final Map<String, Sample> samples = new HashMap<>();
	private final Map<String, User> usersByName = new HashMap<>();
	private final Map<String, User> usersById = new HashMap<>();
	private final Map<String, User> bindings = new HashMap<>();   // "type:open_id" -> user
	private final Map<String, Verify> verifies = new HashMap<>();
	private int nextUserId = 1;

	public ShopServer(int port) throws IOException {
		Path data = Path.of(System.getProperty("shop.data", "stubs/server/shop-data.tsv")).toAbsolutePath();
		filesDir = data.getParent().resolve("files");
		load(data);
		if (System.getProperty("shop.verCode") != null) {
			verCode = System.getProperty("shop.verCode");
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.setExecutor(executor);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public synchronized String getVerifyCode(String mobile) {
		Verify v = verifies.get(mobile);
		return v == null ? null : v.code();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("shop.port", 8080);
		ShopServer s = new ShopServer(port);
		s.start();
		System.out.println("ShopServer on 127.0.0.1:" + s.getPort());
	}

	private void load(Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t", -1);
			if (f[0].equals("version")) {
				verCode = f[1];
				varName = f[2];
				verDesc = f[3];
			} else if (f[0].equals("city")) {
				cities.put(f[1], new City(f[1], f[2], new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
			} else if (f[0].equals("sample")) {
				City c = cities.get(f[1]);
				Sample s = new Sample();
				s.id = f[2];
				s.name = f[3];
				s.type = f[4];
				s.zone = f[5];
				s.hour = Integer.parseInt(f[6]);
				s.isNew = Integer.parseInt(f[7]);
				s.left = Integer.parseInt(f[8]);
				s.taken = Integer.parseInt(f[9]);
				s.distance = f[10];
				s.image = f[11];
				s.deadline = f[12];
				s.abstr = f[13];
				s.recommended = f[14].equals("1");
				if (!c.types().contains(s.type)) {
					c.types().add(s.type);
				}
				if (!c.zones().contains(s.zone)) {
					c.zones().add(s.zone);
				}
				s.zoneId = String.valueOf(c.zones().indexOf(s.zone) + 1);
				c.samples().add(s);
				samples.put(s.id, s);
			}
		}
	}

	// ---- HTTP ----

	private void serve(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				sendFile(ex, path.substring("/files/".length()));
				return;
			}
			Map<String, String> p = new HashMap<>();
			parseParams(ex.getRequestURI().getRawQuery(), p);
			parseParams(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			String body;
			try {
				body = path.equals("/youhui.php") ? handle(p.getOrDefault("act", ""), p) : error("未知请求");
			} catch (RuntimeException e) {
				e.printStackTrace();
				body = error("服务器错误");
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
		}
	}

	private void sendFile(HttpExchange ex, String name) throws IOException {
		Path file = filesDir.resolve(name).normalize();
		if (name.isEmpty() || !file.startsWith(filesDir) || !Files.isRegularFile(file)) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		byte[] bytes = Files.readAllBytes(file);
		String type = name.endsWith(".png") ? "image/png"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	private static void parseParams(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) {
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
	}

	private String fileUrl(String name) {
		return "http://127.0.0.1:" + getPort() + "/files/" + name;
	}

	// ---- acts ----

	private synchronized String handle(String act, Map<String, String> p) {
		switch (act) {
		case "get_city_list": {
			return json(cities.values().stream().map(c -> map("name", c.name(), "id", c.id())).collect(Collectors.toList()));
		}
		case "version":
			return json(map("verCode", verCode, "varName", varName, "verUrl", fileUrl("shopapp.apk"), "verDesc", verDesc));
		case "get_verify_msg":
			return verifyMsg(p.getOrDefault("mobile", ""));
		case "check_verify_msg": {
			Verify v = verifies.get(p.getOrDefault("mobile", ""));
			if (v == null || v.used() || !v.code().equals(p.get("verify"))) {
				return error("验证码错误");
			}
			verifies.put(p.get("mobile"), new Verify(v.code(), v.time(), true));
			return json(map("code", 1));
		}
		case "register":
			return register(p);
		case "login": {
			User u = usersByName.get(p.getOrDefault("user_name", ""));
			if (u == null || !u.pass().equals(p.get("user_pwd"))) {
				return error("用户名或密码错误");
			}
			return userJson(u);
		}
		case "weibo_login":
			return weiboLogin(p);
		case "get_menu_list":
			return menuList(cities.get(p.getOrDefault("city_id", "")));
		case "get_sample_list":
			return sampleList(p);
		case "search": {
			City c = cities.get(p.getOrDefault("city_id", ""));
			String word = p.getOrDefault("key_word", "");
			List<Object> data = word.isEmpty() ? List.of() : items(c, s -> s.name.contains(word));
			return data.isEmpty() ? error("没有找到相关样品") : json(map("code", 1, "data", data));
		}
		case "get_recommend_list":
			return json(items(cities.get(p.getOrDefault("city_id", "")), s -> s.recommended));
		case "get_sample_detail": {
			Sample s = samples.get(p.getOrDefault("id", ""));
			if (s == null) {
				return error("样品不存在");
			}
			return json(map("code", 1, "id", s.id, "name", s.name, "image", fileUrl(s.image), "abstract", s.abstr,
					"today_left_count", s.left, "take_count", s.taken, "deadline", s.deadline));
		}
		case "take_sample":
			return takeSample(p);
		case "get_uc_center":
			return ucCenter(p);
		default:
			return error("未知操作");
		}
	}

	private String verifyMsg(String mobile) {
		if (!mobile.matches("1\\d{10}")) {
			return error("手机号码格式不正确");
		}
		Verify old = verifies.get(mobile);
		if (old != null && !old.used() && System.currentTimeMillis() - old.time() < 60_000) {
			return json(map("code", 3, "msg", "验证码已发送，请稍后再试"));
		}
		Verify v = new Verify(String.format("%06d", random.nextInt(1_000_000)), System.currentTimeMillis(), false);
		verifies.put(mobile, v);
		System.out.println("verify code for " + mobile + ": " + v.code());
		return json(map("code", 1, "msg", "验证码已发送"));
	}

	private String register(Map<String, String> p) {
		String name = p.getOrDefault("uname", ""), pass = p.getOrDefault("upass", ""), email = p.getOrDefault("email", "");
		if (name.isEmpty() || pass.isEmpty() || email.isEmpty()) {
			return error("用户名、密码和邮箱不能为空");
		}
		if (usersByName.containsKey(name)) {
			return error("用户名已存在");
		}
		User u = new User(String.valueOf(nextUserId++), UUID.randomUUID().toString().replace("-", ""), name, pass, email,
				p.getOrDefault("mobile", ""), new ArrayList<>());
		usersByName.put(u.name(), u);
		usersById.put(u.id(), u);
		String type = p.getOrDefault("type", "");
		String openId = p.getOrDefault("open_id", "");
		if ((type.equals("1") || type.equals("2")) && !openId.isEmpty()) {
			bindings.put(type + ":" + openId, u);
		}
		return userJson(u);
	}

	private String weiboLogin(Map<String, String> p) {
		String openId = p.getOrDefault("open_id", ""), key = p.getOrDefault("key", "");
		String binding = p.getOrDefault("type", "") + ":" + openId;
		User u = bindings.get(binding);
		if (u == null && !openId.isEmpty() && !key.isEmpty()) {
			for (User other : usersById.values()) {
				if (other.key().equals(key)) {
					u = other;
					bindings.put(binding, u);
				}
			}
		}
		return u == null ? error("该账号未绑定") : userJson(u);
	}

	private String menuList(City c) {
		if (c == null) {
			return error("城市不存在");
		}
		List<Object> types = new ArrayList<>(), zones = new ArrayList<>(), hours = new ArrayList<>();
		types.add(map("id", "0", "name", "全部分类"));
		for (int i = 0; i < c.types().size(); i++) {
			types.add(map("id", String.valueOf(i + 1), "name", c.types().get(i)));
		}
		zones.add(map("id", "0", "name", "全城", "number", c.samples().size()));
		for (int i = 0; i < c.zones().size(); i++) {
			String zone = c.zones().get(i);
			zones.add(map("id", String.valueOf(i + 1), "name", zone, "number",
					(int) c.samples().stream().filter(s -> s.zone.equals(zone)).count()));
		}
		hours.add(map("id", "0", "name", "全部时间"));
		TreeSet<Integer> set = new TreeSet<>();
		c.samples().forEach(s -> set.add(s.hour));
		set.remove(0);
		for (int h : set) {
			hours.add(map("id", String.valueOf(h), "name", hourName(h)));
		}
		List<Object> sorts = List.of(map("id", "0", "name", "默认排序"), map("id", "1", "name", "离我最近"),
				map("id", "2", "name", "最新"), map("id", "3", "name", "人气最高"));
		return json(map("type", types, "zone", zones, "sort", sorts, "hour", hours));
	}

	private String sampleList(Map<String, String> p) {
		City c = cities.get(p.getOrDefault("city_id", ""));
		if (c == null) {
			return error("城市不存在");
		}
		int type = toInt(p.get("type"), 0), sort = toInt(p.get("sort"), 0), page = Math.max(1, toInt(p.get("page"), 1));
		String zone = p.getOrDefault("zone", "0"), hour = p.getOrDefault("hour", "0");
		List<Sample> found = new ArrayList<>();
		for (Sample s : c.samples()) {
			boolean typeOk = type <= 0 || (type <= c.types().size() && s.type.equals(c.types().get(type - 1)));
			boolean zoneOk = zone.isEmpty() || zone.equals("0") || s.zoneId.equals(zone);
			boolean hourOk = hour.isEmpty() || hour.equals("0") || String.valueOf(s.hour).equals(hour);
			if (typeOk && zoneOk && hourOk) {
				found.add(s);
			}
		}
		Comparator<Sample> byId = Comparator.comparingInt(s -> Integer.parseInt(s.id));
		found.sort(sort == 1 ? Comparator.<Sample>comparingDouble(s -> Double.parseDouble(s.distance)).thenComparing(byId)
				: sort == 2 ? Comparator.<Sample>comparingInt(s -> s.isNew).thenComparing(byId).reversed()
				: sort == 3 ? Comparator.<Sample>comparingInt(s -> -s.taken).thenComparing(byId)
				: byId);
		List<Object> data = new ArrayList<>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
			data.add(item(found.get(i)));
		}
		return json(map("code", 1, "count", found.size(), "total", pages(found.size(), PAGE_SIZE), "data", data));
	}

	private String takeSample(Map<String, String> p) {
		User u = checkUser(p);
		if (u == null) {
			return error("用户验证失败");
		}
		Sample s = samples.get(p.getOrDefault("id", ""));
		if (s == null) {
			return error("样品不存在");
		}
		for (Claim cl : u.claims()) {
			if (cl.sample() == s) {
				return error("您已领取过该样品");
			}
		}
		if (s.left <= 0) {
			return error("今日已领完");
		}
		s.left--;
		s.taken++;
		Claim cl = new Claim(s, "SN" + randomDigits(10));
		u.claims().add(cl);
		return json(map("code", 1, "msg", "领取成功", "youhui_sn", cl.sn()));
	}

	private String ucCenter(Map<String, String> p) {
		User u = checkUser(p);
		if (u == null) {
			return error("用户验证失败");
		}
		int page = Math.max(1, toInt(p.get("page"), 1));
		int n = u.claims().size();
		LocalDate today = LocalDate.now();
		List<Object> data = new ArrayList<>();
		for (int i = (page - 1) * UC_PAGE_SIZE; i < Math.min(n, page * UC_PAGE_SIZE); i++) {
			Claim cl = u.claims().get(n - 1 - i);
			Sample s = cl.sample();
			data.add(map("youhui_id", s.id, "deadline", s.deadline, "name", s.name, "youhui_sn", cl.sn(),
					"is_expired", LocalDate.parse(s.deadline).isBefore(today) ? 1 : 0));
		}
		return json(map("code", 1, "count", n, "total", pages(n, UC_PAGE_SIZE), "data", data));
	}

	// ---- helpers ----

	private User checkUser(Map<String, String> p) {
		User u = usersById.get(p.getOrDefault("user_id", ""));
		return u != null && u.key().equals(p.get("key")) ? u : null;
	}

	private String userJson(User u) {
		return json(map("code", 1, "id", u.id(), "key", u.key(), "user_name", u.name(), "email", u.email(),
				"mobile", u.mobile(), "img", fileUrl("head.png")));
	}

	private List<Object> items(City c, Predicate<Sample> filter) {
		return c == null ? List.of() : c.samples().stream().filter(filter).map(this::item).collect(Collectors.toList());
	}

	private Map<String, Object> item(Sample s) {
		return map("id", s.id, "name", s.name, "prepare_time", s.hour == 0 ? "0" : hourName(s.hour), "is_new", s.isNew,
				"take_count", s.taken, "today_left_count", s.left, "image", fileUrl(s.image), "distance", s.distance);
	}

	private static String hourName(int h) {
		return String.format("%02d:00", h);
	}

	private static int pages(int count, int size) {
		return (count + size - 1) / size;
	}

	private static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private String randomDigits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	private static String error(String msg) {
		return json(map("code", 0, "msg", msg));
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** Writes a String, Number, Map or List as JSON; non-ASCII text stays raw. */
	static String json(Object v) {
		StringBuilder sb = new StringBuilder();
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Number) {
			sb.append(v);
		} else if (v instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			sb.append('}');
		} else if (v instanceof List) {
			sb.append('[');
			for (Object o : (List<?>) v) {
				sb.append(sb.length() > 1 ? "," : "").append(json(o));
			}
			sb.append(']');
		} else {
			sb.append('"');
			for (char ch : v.toString().toCharArray()) {
				if (ch == '"' || ch == '\\') {
					sb.append('\\').append(ch);
				} else if (ch < 0x20) {
					sb.append(String.format("\\u%04x", (int) ch));
				} else {
					sb.append(ch);
				}
			}
			sb.append('"');
		}
		return sb.toString();
	}
}
