/*
 * Stand-in for the app's back-end (the jihulian server, reached at <server>/api): a small HTTP server on the JDK's
 * com.sun.net.httpserver, loopback only. This file: HTTP, routing table ("Module.Action" -> Handler), JSON helpers,
 * the two web pages, placeholder images and crash uploads. State lives in Store.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class Backend {

	/** One back-end action; returns the reply's data (String, Map, List) or throws Fail for status 1. */
	public interface Handler {
		Object handle(Req r);
	}

	/** An error reply: status 1 with a Chinese message. */
	public static final class Fail extends RuntimeException {
		public Fail(String msg) {
			super(msg);
		}
	}

	/** One request: the form fields, the Host the app used and the success message to send. */
	public static final class Req {
		public final Map<String, String> fields;
		public final String host;
		public String msg = "操作成功";

		Req(Map<String, String> fields, String host) {
			this.fields = fields;
			this.host = host;
		}

		/** The field, or null when the app left it out. */
		public String get(String k) {
			return fields.get(k);
		}

		/** The field, "" when absent, trimmed. */
		public String s(String k) {
			String v = fields.get(k);
			return v == null ? "" : v.trim();
		}

		/** A required field: Fail(msg) when absent or empty. */
		public String need(String k, String msg) {
			String v = s(k);
			if (v.isEmpty())
				throw new Fail(msg);
			return v;
		}

		public int num(String k, int def) {
			try {
				return Integer.parseInt(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** The logged-in user named by the userid field; Fail when unknown. */
		public Map<String, Object> user() {
			Map<String, Object> u = Store.get().users.get(s("userid"));
			if (u == null)
				throw new Fail("请先登录");
			return u;
		}
	}

	static final Map<String, Handler> ROUTES = new HashMap<>();
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/** Keys whose bare values are image names served by /img/. */
	static final Set<String> IMG_KEYS = new HashSet<>(Arrays.asList("image_default", "advert_img", "avatar", "goods_icon",
			"icon", "pic_url"));
	private static String base;
	private static byte[] png;

	static {
		Cas.register();
		Shop.register();
		Orders.register();
	}

	private Backend() {
	}

	/** Adds a route, keyed "Module.Action" (the request's module and method fields) exactly as the app spells them. */
	public static void on(String key, Handler h) {
		ROUTES.put(key, h);
	}

	/** Starts the server once per JVM (port 0 = a free port) and returns "http://127.0.0.1:<port>". */
	public static synchronized String start(int port) {
		if (base != null)
			return base;
		try {
			Store.get();
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			s.createContext("/", Backend::serve);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			base = "http://127.0.0.1:" + s.getAddress().getPort();
			return base;
		} catch (IOException e) {
			throw new IllegalStateException("back-end stand-in cannot listen on port " + port, e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		String b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("back-end stand-in listening on " + b);
		Thread.currentThread().join();
	}

	private static void serve(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			String host = x.getRequestHeaders().getFirst("Host");
			if (host == null)
				host = "127.0.0.1:" + x.getLocalAddress().getPort();
			Map<String, String> form = form(x);
			if (path.equals("/api") && "POST".equals(x.getRequestMethod())) {
				send(x, 200, "application/json; charset=UTF-8", api(new Req(form, host)).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/")) {
				send(x, 200, "image/png", png());
			} else if (path.startsWith("/page/")) {
				String html = page(path.substring(6), form);
				send(x, html == null ? 404 : 200, "text/html; charset=UTF-8",
						(html == null ? "<html><body>页面不存在</body></html>" : html).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/crash") && "POST".equals(x.getRequestMethod())) {
				synchronized (Store.get()) {
					Store.get().crashes.add(Store.m("page", form.getOrDefault("page", ""), "content",
							form.getOrDefault("content", ""), "ctime", Store.now()));
				}
				send(x, 200, "application/json; charset=UTF-8", envelope(0, "已收到", "1").getBytes(StandardCharsets.UTF_8));
			} else {
				send(x, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			x.close();
		}
	}

	/** Routes one /api call and wraps the result in {"status","msg","data"}. */
	static String api(Req r) {
		String key = r.s("module") + "." + r.s("method");
		Handler h = ROUTES.get(key);
		if (h == null)
			return envelope(1, "未知的接口：" + key, "");
		try {
			Object data;
			synchronized (Store.get()) {
				data = out(h.handle(r), "", r.host);
			}
			return envelope(0, r.msg, data);
		} catch (Fail f) {
			return envelope(1, f.getMessage(), "");
		} catch (RuntimeException e) {
			e.printStackTrace();
			return envelope(1, "服务器繁忙，请稍后再试", "");
		}
	}

	static String envelope(int status, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("msg", msg);
		m.put("data", data == null ? "" : data);
		return GSON.toJson(m);
	}

	/**
	 * Copies a reply for the wire: leaves out keys starting with "_" (server-only), turns bare image names under
	 * image keys into http://<host>/img/<name>.png and "/page/..", "/img/.." paths into absolute URLs.
	 */
	@SuppressWarnings("unchecked")
	static Object out(Object v, String key, String host) {
		if (v instanceof Map) {
			Map<String, Object> o = new LinkedHashMap<>();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
				if (!e.getKey().startsWith("_"))
					o.put(e.getKey(), out(e.getValue(), e.getKey(), host));
			return o;
		}
		if (v instanceof List) {
			List<Object> o = new ArrayList<>();
			for (Object x : (List<Object>) v)
				o.add(out(x, key, host));
			return o;
		}
		if (v instanceof String) {
			String s = (String) v;
			if (s.startsWith("/page/") || s.startsWith("/img/"))
				return "http://" + host + s;
			if (IMG_KEYS.contains(key) && !s.isEmpty() && !s.contains(":") && !s.contains("/"))
				return "http://" + host + "/img/" + s + ".png";
		}
		return v;
	}

	/** A page of a list: p is 1-based. */
	public static <T> List<T> page(List<T> all, int p, int per) {
		if (per <= 0)
			per = 10;
		int from = Math.max(0, (Math.max(p, 1) - 1) * per);
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
	}

	/** The small web pages: Index/index (about), Index/regGuide (agreement) and the detail pages replies link to. */
	static String page(String name, Map<String, String> q) {
		Store st = Store.get();
		String id = q.getOrDefault("id", "");
		String title, body;
		synchronized (st) {
			if (name.equals("Index/index")) {
				title = "关于我们";
				body = "极互联为社区家庭提供宽带、机顶盒与上门维修服务。客服热线：" + st.hotline;
			} else if (name.equals("Index/regGuide")) {
				title = "用户服务协议";
				body = "注册即表示您同意遵守本服务协议：请妥善保管账号密码，真实填写安装地址与身份信息；"
						+ "我们仅将您的信息用于提供宽带与售后服务。";
			} else if (name.equals("Goods/detail") && st.goods(id) != null) {
				Map<String, Object> g = st.goods(id);
				title = (String) g.get("name");
				body = g.get("short_message") + "。" + g.get("server_detail") + "。价格：￥" + g.get("price");
			} else if (name.equals("Question/detail") && st.find(st.questions, "question_id", id) != null) {
				Map<String, Object> qu = st.find(st.questions, "question_id", id);
				title = (String) qu.get("question");
				body = (String) qu.get("answer");
			} else if (name.equals("Points/detail") && st.find(st.pointsGoods, "points_goods_id", id) != null) {
				Map<String, Object> pg = st.find(st.pointsGoods, "points_goods_id", id);
				title = (String) pg.get("goods_title");
				body = pg.get("detail") + "。兑换所需积分：" + pg.get("use_points");
			} else if (name.equals("Advert/detail") && st.advertPages.containsKey(id)) {
				title = "活动详情";
				body = st.advertPages.get(id);
			} else {
				return null;
			}
		}
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(title) + "</title></head><body><h3>"
				+ esc(title) + "</h3><p>" + esc(body) + "</p></body></html>";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static Map<String, String> form(HttpExchange x) throws IOException {
		Map<String, String> m = new LinkedHashMap<>();
		String q = x.getRequestURI().getRawQuery();
		parse(q, m);
		parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), m);
		return m;
	}

	private static void parse(String s, Map<String, String> m) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			if (!k.isEmpty())
				m.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
						i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(body);
		}
	}

	/** A plain 64x64 light-grey PNG, encoded by hand (no AWT needed). */
	static synchronized byte[] png() {
		if (png != null)
			return png;
		int w = 64, h = 64;
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0; y < h; y++)
			Arrays.fill(raw, y * (1 + w * 3) + 1, (y + 1) * (1 + w * 3), (byte) 0xDD);
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished())
			z.write(buf, 0, d.deflate(buf));
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
				.put((byte) 0).put((byte) 0).array());
		chunk(o, "IDAT", z.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return png = o.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream o, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 c = new CRC32();
		c.update(t);
		c.update(data);
		o.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		o.writeBytes(t);
		o.writeBytes(data);
		o.writeBytes(ByteBuffer.allocate(4).putInt((int) c.getValue()).array());
	}
}
