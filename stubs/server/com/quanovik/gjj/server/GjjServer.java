// Stand-in for the app's back end (which can't be had): a small HTTP server that answers the app's
// /YBMAP/appapiNNNNN.json calls from stubs/data.json, serves the banner image and two encoding test pages.
// The app reaches it as an HTTP proxy (http.proxyHost/http.proxyPort), so the host in its URLs is ignored.
package com.quanovik.gjj.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.Executors;

public class GjjServer {
	static final Object LOCK = new Object();
	static final List<Map<String, String>> MAILS = new ArrayList<>();
	static volatile JsonObject d;
	static byte[] png;
	static HttpServer server;

	/** Starts the server once per JVM (project root as working directory), points the HTTP proxy at it, returns its port. */
	public static synchronized int start() {
		String p = System.getProperty("gjj.server.port");
		if (p == null) {
			reset();
			try {
				png = Files.readAllBytes(Path.of("stubs/banner.png"));
				server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			server.createContext("/", GjjServer::handle);
			server.setExecutor(Executors.newFixedThreadPool(8, r -> {
				Thread t = new Thread(r, "gjj-server");
				t.setDaemon(true);
				return t;
			}));
			server.start();
			p = String.valueOf(server.getAddress().getPort());
			System.setProperty("gjj.server.port", p);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", p);
		return Integer.parseInt(p);
	}

	/** Reloads stubs/data.json (undoes cancelled appointments) and forgets the mails. */
	public static void reset() {
		synchronized (LOCK) {
			try {
				d = JsonParser.parseString(Files.readString(Path.of("stubs/data.json"))).getAsJsonObject();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			MAILS.clear();
		}
	}

	/** The repayment-plan mails "sent" so far (kept in memory only). */
	public static List<Map<String, String>> mails() {
		synchronized (LOCK) {
			return new ArrayList<>(MAILS);
		}
	}

	static void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			if (path.equals("/YBMAP/img/banner.png")) send(x, 200, "image/png", png);
			else if (path.matches("/page/(gbk|utf8)\\.html")) {
				JsonObject pg = d.getAsJsonObject("page");
				String t = s(pg, "title"), h = "<html><head><title>" + t + "</title></head><body><h1>" + t + "</h1><p>" + s(pg, "text") + "</p></body></html>";
				send(x, 200, "text/html", h.getBytes(path.contains("gbk") ? Charset.forName("GBK") : StandardCharsets.UTF_8));
			} else if (path.matches("/YBMAP/appapi\\d{5}\\.json")) {
				JsonObject r = api(path.substring(13, 18), query(x.getRequestURI().getRawQuery()));
				if (r == null) send(x, 404, "text/plain;charset=UTF-8", "404 Not Found".getBytes());
				else send(x, 200, "application/json;charset=UTF-8", r.toString().getBytes(StandardCharsets.UTF_8));
			} else send(x, 404, "text/plain;charset=UTF-8", "404 Not Found".getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			send(x, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			x.close();
		}
	}

	static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length);
		x.getResponseBody().write(b);
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw != null) for (String kv : raw.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			try {
				v = URLDecoder.decode(v, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// a stray '%' is kept as sent
			}
			if (!k.isEmpty()) q.put(k, v);
		}
		return q;
	}

	/** A refusal: the message goes to the client with a non-success recode. */
	static class No extends RuntimeException {
		No(String m) {
			super(m);
		}
	}

	static final String APIS = "00101 00102 00201 00901 00902 00903 00904 20101 20102 20103 20201 20202 20203 30306";

	static JsonObject api(String no, Map<String, String> q) {
		if (!APIS.contains(no)) return null;
		JsonObject r = new JsonObject();
		r.addProperty("recode", "000000");
		r.addProperty("msg", "成功");
		r.add("result", JsonNull.INSTANCE);
		try {
			if (q.getOrDefault("buzType", "").isEmpty()) throw new No("缺少业务类型参数");
			JsonElement res = switch (no) {
				case "00201" -> banner(q, r);
				case "00101" -> signIn(q);
				case "00102" -> records(q);
				case "00901" -> loanCalc(q);
				case "00902" -> compare(q);
				case "00903" -> loanable(q);
				case "00904" -> mail(q, r);
				case "20101" -> items(q);
				case "20102" -> conditions(q);
				case "20103" -> steps(q);
				case "20201" -> d.get("areas");
				case "20202" -> queue(q);
				case "20203" -> appoint(q, r);
				default -> cancel(q, r);
			};
			r.add("result", res);
		} catch (NumberFormatException e) {
			return no(r, "参数格式不正确，请输入数字");
		} catch (No e) {
			return no(r, e.getMessage());
		}
		return r;
	}

	static JsonObject no(JsonObject r, String msg) {
		r.addProperty("recode", "999999");
		r.addProperty("msg", msg);
		r.remove("result");
		r.remove("dateCount");
		return r;
	}

	static String s(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsString() : "";
	}

	static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
		return o;
	}

	static Iterable<JsonObject> list(JsonElement a) {
		List<JsonObject> l = new ArrayList<>();
		if (a != null) a.getAsJsonArray().forEach(e -> l.add(e.getAsJsonObject()));
		return l;
	}

	static JsonObject find(String arr, String key, String val, String msg) {
		for (JsonObject o : list(d.get(arr))) if (s(o, key).equals(val)) return o;
		throw new No(msg);
	}

	/** title/info rows from an object's entries, in order. */
	static JsonArray rows(JsonObject o) {
		JsonArray a = new JsonArray();
		o.entrySet().forEach(e -> a.add(obj("title", e.getKey(), "info", e.getValue().getAsString())));
		return a;
	}

	static JsonElement banner(Map<String, String> q, JsonObject r) {
		JsonObject b = d.getAsJsonObject("banners").getAsJsonObject(q.get("buzType"));
		if (b == null) throw new No("该业务暂无宣传图片");
		r.add("detail", b.get("detail").deepCopy());
		return obj("intervaltime", s(b, "intervaltime"), "looptype", s(b, "looptype"));
	}

	static JsonElement signIn(Map<String, String> q) {
		for (JsonObject u : list(d.get("users")))
			if (s(u, "account").equals(q.get("account")) && s(u, "password").equals(q.get("password")))
				return obj("userId", s(u, "userId"), "bindflg", s(u, "bindflg"));
		throw new No("用户名或密码错误");
	}

	static String type(Map<String, String> q) {
		String t = q.getOrDefault("bussinesstype", "");
		if (!t.matches("10|20|30")) throw new No("业务类型不正确");
		return t;
	}

	static JsonElement records(Map<String, String> q) {
		String id = q.getOrDefault("userId", "");
		if (id.isEmpty()) throw new No("请先登录");
		find("users", "userId", id, "用户不存在");
		JsonObject u = d.getAsJsonObject("records").getAsJsonObject(id);
		JsonArray a = new JsonArray();
		String t = type(q);
		if (u != null && u.has(t)) for (JsonObject rec : list(u.get(t))) {
			JsonObject o = new JsonObject();
			o.add("zhmxcxsub", rows(rec));
			a.add(o);
		}
		return a;
	}

	// ---- loans ----
	static double num(Map<String, String> q, String k) {
		double v = Double.parseDouble(q.getOrDefault(k, "").replace(",", "").trim());
		if (v < 0 || Double.isNaN(v) || Double.isInfinite(v)) throw new No("参数不能为负数");
		return v;
	}

	static String fmt(double v) {
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static int months(Map<String, String> q) {
		double y = num(q, "loanDuration");
		if (y != Math.floor(y) || y < 1 || y > 30) throw new No("贷款期限应为1至30年");
		return (int) y * 12;
	}

	static String repayType(Map<String, String> q) {
		String t = q.getOrDefault("repaymentType", "");
		if (!t.matches("10|20")) throw new No("还款方式不正确");
		return t;
	}

	/** {first month's payment, total repaid} for principal p over n months at rate percent a year. */
	static double[] calc(double p, int n, double rate, String type) {
		if (p <= 0) throw new No("贷款金额应大于0");
		if (rate > 36) throw new No("贷款利率不正确");
		double r = rate / 1200, f = Math.pow(1 + r, n);
		if (type.equals("20")) return new double[] {p / n + p * r, p + p * r * (n + 1) / 2};
		double m = r == 0 ? p / n : p * r * f / (f - 1);
		return new double[] {m, m * n};
	}

	static void put(JsonObject o, String pre, double p, double[] c) {
		o.addProperty(pre + "monthRepaymentAmount", fmt(c[0]));
		o.addProperty(pre + "repaymentSum", fmt(c[1] - p));
		o.addProperty(pre + "repaymentRateSum", fmt(c[1]));
	}

	static JsonElement loanCalc(Map<String, String> q) {
		double p = num(q, "surplusLoanAmount"), rate = num(q, "surplusLoanInterestRate"), cp = num(q, "commercialLoanAmount"), cr = num(q, "commercialLoanInterestRate");
		int n = months(q);
		String t = repayType(q);
		JsonObject o = new JsonObject();
		put(o, "", p, calc(p, n, rate, t));
		if (cp != 0) put(o, "sd", cp, calc(cp, n, cr, t));
		return o;
	}

	static JsonElement compare(Map<String, String> q) {
		double fm = num(q, "monthRepaymentAmount"), fs = num(q, "repaymentSum");
		double[] c = calc(num(q, "commercialLoanAmount"), months(q), num(q, "commercialLoanInterestRate"), repayType(q));
		return obj("surplusMonthRepaymentAmount", fmt(fm), "commercialMonthRepaymentAmount", fmt(c[0]), "balanceMonthRepaymentAmount", fmt(c[0] - fm),
				"surplusRepaymentSum", fmt(fs), "commercialRepaymentSum", fmt(c[1]), "balanceRepaymentSum", fmt(c[1] - fs));
	}

	static JsonElement loanable(Map<String, String> q) {
		double m = num(q, "monthMoney") / 2;
		int n = months(q);
		String t = repayType(q), rate = s(d.getAsJsonObject("rates"), n <= 60 ? "fund5" : "fund");
		if (m <= 0) throw new No("月收入应大于0");
		double r = Double.parseDouble(rate) / 1200, f = Math.pow(1 + r, n);
		double p = t.equals("20") ? m / (1.0 / n + r) : r == 0 ? m * n : m * (f - 1) / (r * f);
		return obj("monthRepaymentAmount", fmt(m), "loanAmount", fmt(p), "loanInterestRate", rate);
	}

	static JsonElement mail(Map<String, String> q, JsonObject r) {
		String e = q.getOrDefault("email", "").trim();
		if (!e.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")) throw new No("电子邮件格式不正确");
		calc(num(q, "surplusLoanAmount"), months(q), num(q, "surplusLoanInterestRate"), repayType(q));
		Map<String, String> m = new LinkedHashMap<>(q);
		m.remove("buzType");
		synchronized (LOCK) {
			MAILS.add(m);
		}
		r.addProperty("msg", "还款计划已发送至" + e);
		return new JsonObject();
	}

	// ---- consulting ----
	static JsonElement items(Map<String, String> q) {
		String t = type(q);
		JsonArray a = new JsonArray();
		for (JsonObject i : list(d.get("consult")))
			if (s(i, "type").equals(t)) {
				JsonObject o = obj("consultitemid", s(i, "consultitemid"), "consultitem", s(i, "consultitem"), "conditionTitle", s(i, "conditionTitle"));
				o.add("consultsub", i.get("consultsub").deepCopy());
				a.add(o);
			}
		return a;
	}

	static JsonObject item(Map<String, String> q) {
		return find("consult", "consultitemid", q.getOrDefault("consultitemid", ""), "咨询事项不存在");
	}

	static JsonElement conditions(Map<String, String> q) {
		JsonObject it = item(q);
		JsonArray a = new JsonArray();
		int k = 0;
		for (JsonObject c : list(it.get("cond"))) {
			JsonObject o = obj("conditionitemid", s(it, "consultitemid") + ++k, "conditionitemname", s(c, "name"));
			JsonArray gs = new JsonArray();
			c.getAsJsonObject("groups").entrySet().forEach(g -> {
				JsonObject go = obj("groupname", g.getKey());
				JsonArray cs = new JsonArray();
				g.getValue().getAsJsonObject().entrySet().forEach(e -> cs.add(obj("conditionid", e.getKey(), "conditiondetail", e.getValue().getAsString())));
				go.add("conditiongroups", cs);
				gs.add(go);
			});
			o.add("group", gs);
			a.add(o);
		}
		return a;
	}

	static JsonElement steps(Map<String, String> q) {
		JsonObject it = item(q);
		String tid = q.getOrDefault("titleid", "");
		boolean ok = false;
		for (JsonObject sub : list(it.get("consultsub"))) ok |= s(sub, "titleid").equals(tid);
		if (!ok) throw new No("咨询主题不存在");
		Set<String> known = new HashSet<>(), sel = new HashSet<>();
		for (JsonObject c : list(it.get("cond"))) c.getAsJsonObject("groups").entrySet().forEach(g -> known.addAll(g.getValue().getAsJsonObject().keySet()));
		q.forEach((k, v) -> {
			if (k.startsWith("conditionid") && !v.isEmpty()) {
				if (!known.contains(v)) throw new No("所选条件不属于该事项");
				sel.add(v);
			}
		});
		JsonArray a = new JsonArray();
		for (JsonObject st : list(it.get("steps"))) {
			if (a.size() == 9 || !pick(st, sel, tid)) continue;
			String id = String.valueOf(a.size() + 1);
			JsonObject o = obj("stepid", id, "stepname", s(st, "n"));
			o.add("guiderelation", nodes(st.get("g"), s(it, "consultitemid") + id, sel, tid));
			a.add(o);
		}
		return a;
	}

	/** Whether a step or node applies: its "if" list (condition ids) and "t" list (title ids) must match when present. */
	static boolean pick(JsonObject o, Set<String> sel, String tid) {
		if (o.has("if")) {
			boolean m = false;
			for (JsonElement e : o.getAsJsonArray("if")) m |= sel.contains(e.getAsString());
			if (!m) return false;
		}
		return !o.has("t") || o.getAsJsonArray("t").contains(new JsonPrimitive(tid));
	}

	/** Guide tree nodes: a string is a leaf, {"d", "c":[...], "if", "t"} may have children. */
	static JsonArray nodes(JsonElement src, String parent, Set<String> sel, String tid) {
		JsonArray a = new JsonArray();
		int i = 0;
		for (JsonElement e : src.getAsJsonArray()) {
			String id = parent + String.format("%02d", ++i);
			JsonObject n = e.isJsonPrimitive() ? obj("d", e.getAsString()) : e.getAsJsonObject();
			if (!pick(n, sel, tid)) continue;
			JsonArray c = n.has("c") ? nodes(n.get("c"), id, sel, tid) : new JsonArray();
			JsonObject o = obj("consultid", id, "detail", s(n, "d"), "parentid", parent, "isleafflg", c.isEmpty() ? "1" : "0");
			o.add("children", c);
			a.add(o);
		}
		return a;
	}

	// ---- branches, queues, appointments ----
	static List<JsonObject> branches(Map<String, String> q, String key) {
		String area = q.getOrDefault(key, "");
		find("areas", "areaId", area, "区域不存在");
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject b : list(d.get("branches"))) if (s(b, "area").equals(area)) l.add(b);
		return l;
	}

	static JsonElement queue(Map<String, String> q) {
		JsonArray a = new JsonArray();
		for (JsonObject b : branches(q, "areaId")) {
			JsonObject row = new JsonObject();
			row.add("pdxxsub", rows(obj("网点名称", s(b, "name"), "网点地址", s(b, "addr"), "等候人数", s(b, "wait") + "人", "开放窗口", s(b, "windows") + "个", "营业时间", s(b, "hours"))));
			a.add(row);
		}
		return a;
	}

	static JsonElement appoint(Map<String, String> q, JsonObject r) {
		String yylx = q.getOrDefault("yylx", "");
		boolean any = yylx.isEmpty() || yylx.equals("null");
		if (!any && !d.getAsJsonObject("yylx").has(yylx)) throw new No("预约业务类型不存在");
		List<JsonObject> bs = branches(q, "appobusiid");
		JsonArray a = new JsonArray();
		JsonObject dc = new JsonObject();
		LocalDate today = LocalDate.now();
		synchronized (LOCK) {
			for (JsonObject b : bs) {
				if (!any && !b.getAsJsonArray("biz").contains(new JsonPrimitive(yylx))) continue;
				JsonArray days = new JsonArray(), cnt = new JsonArray();
				for (int i = 1; i <= d.get("appoDays").getAsInt(); i++) {
					int taken = 0;
					for (JsonObject ap : list(d.get("appointments"))) if (s(ap, "orgId").equals(s(b, "orgId")) && ap.get("day").getAsInt() == i) taken++;
					String date = today.plusDays(i).toString(), left = String.valueOf(Math.max(0, b.get("cap").getAsInt() - taken));
					days.add(obj("date", date, "info", left));
					cnt.add(obj("appodate", date, "appocnt", left));
				}
				JsonObject o = obj("orgId", s(b, "orgId"), "title", s(b, "name"), "info", s(b, "addr"));
				o.add("yywdlist", days);
				a.add(o);
				dc.add(s(b, "orgId"), cnt);
			}
		}
		r.add("dateCount", dc);
		return a;
	}

	static JsonElement cancel(Map<String, String> q, JsonObject r) {
		synchronized (LOCK) {
			JsonObject ap = find("appointments", "appointid", q.getOrDefault("appointid", ""), "预约记录不存在或已撤销");
			d.getAsJsonArray("appointments").remove(ap);
		}
		r.addProperty("msg", "撤销成功");
		return new JsonObject();
	}
}
