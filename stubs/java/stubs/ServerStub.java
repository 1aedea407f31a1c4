/*
 * Stand-in for the app's server: the hosts jztandroidv1/v2 (accounts, config, sign-in, news),
 * jztandroidc1 (recharge orders) and r1/r2 .77882502.net, all on /portal/android20.do, and the
 * app wall's server (queries with "fg="). The hosts file stubs/hosts points these names at
 * 127.0.0.1, where this server listens on port 80 (JDK com.sun.net.httpserver).
 * It answers each command (query key "cd", with "si" and the host where one cd means two things)
 * with the XML the request class's parseResponse reads, computed from the request and from the
 * in-memory state below: accounts made by register, balance, recharged total, sign-ins per day.
 * Billing answers unpaid (orders, card and bank recharges, payments fail) unless a test calls
 * setPaid(true). The callback call answers as the protocol says and rings no one.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ServerStub {

	/** Version the app sends as vi; the default update version equals it (no update). */
	static final String VERSION = "603184010";
	/** Gift money (yuan) a new account starts with. */
	static final double GIFT = 5.0;
	/** Least balance (yuan) a callback call needs, else answer -2. */
	static final double MIN_CALL = 1.0;
	/** Recharged totals at which the user level rises (BalanceRequest upMoney). */
	static final int[] LEVELS = { 0, 30, 100, 300, 500, 1000 };
	/** Minutes the app wall gives for launching its app. */
	static final int APP_MINUTES = 10;
	/** Key under which the one server of this JVM and its current handler are kept. */
	private static final String KEY = "stubs.ServerStub";
	/** A 1x1 PNG, served for the news pictures and app wall icons. */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	static final class Account {
		String id, phone, pwd;
		double money = GIFT, gift = GIFT, filled;
		int signCount;
		String lastSign = "";
		int calls;
		String recommend = "";
	}

	private static final Map<String, Account> accounts = new HashMap<String, Account>();
	private static int nextId;
	private static boolean paid;
	private static String updateVersion, updateInfo, updateFeatures;
	private static LocalDate today;
	private static HttpHandler handler;
	/** "account,sid" pairs the app wall has rewarded. */
	private static final java.util.Set<String> rewarded = new java.util.HashSet<String>();

	static {
		reset();
	}

	private ServerStub() {
	}

	/**
	 * Starts the server once per JVM (daemon threads). A second copy of this class (another
	 * Robolectric sandbox) takes the running server over with its own state.
	 */
	public static synchronized void start() {
		if (handler == null)
			handler = ServerStub::handle;
		Map<Object, Object> props = System.getProperties();
		synchronized (props) {
			Object[] slot = (Object[]) props.get(KEY);
			if (slot == null) {
				HttpServer server;
				try {
					server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				} catch (IOException e) {
					throw new IllegalStateException("server stand-in: cannot listen on 127.0.0.1:80", e);
				}
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "server-stub");
					t.setDaemon(true);
					return t;
				}));
				slot = new Object[] { server, null };
				Thread starter = new Thread(server::start); // the dispatcher inherits daemon
				starter.setDaemon(true);
				starter.start();
				try {
					starter.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				props.put(KEY, slot);
			}
			if (slot[1] != handler) {
				HttpServer server = (HttpServer) slot[0];
				if (slot[1] != null)
					server.removeContext("/");
				server.createContext("/", handler);
				slot[1] = handler;
			}
		}
	}

	/** Tests only: makes orders, recharges and payments succeed (true) or fail (false). */
	public static synchronized void setPaid(boolean p) {
		paid = p;
	}

	/** Tests only: the version (e.g. "603185010"), text and feature text the config answer offers as update. */
	public static synchronized void setUpdate(String version, String info, String features) {
		updateVersion = version;
		updateInfo = info;
		updateFeatures = features;
	}

	/** Tests only: the server's day for sign-ins (null = the real date). */
	public static synchronized void setToday(LocalDate day) {
		today = day;
	}

	/** Tests only: sets an account's usable balance (e.g. below MIN_CALL for the -2 answer). */
	public static synchronized void setMoney(String idOrPhone, double m) {
		find(idOrPhone).money = m;
	}

	/** Clears all accounts and settings back to the start state. */
	public static synchronized void reset() {
		accounts.clear();
		nextId = 20130001;
		paid = false;
		updateVersion = VERSION;
		updateInfo = "";
		updateFeatures = "";
		today = null;
		rewarded.clear();
	}

	/** Registers the phone as cd 0001 does; returns {account id, password}. */
	public static synchronized String[] register(String phone) {
		for (Account a : accounts.values())
			if (a.phone.equals(phone))
				return new String[] { a.id, a.pwd };
		Account a = new Account();
		a.id = String.valueOf(nextId++);
		a.phone = phone;
		a.pwd = String.format("%06d", (Long.parseLong(a.id) * 7919L) % 1000000L);
		accounts.put(a.id, a);
		return new String[] { a.id, a.pwd };
	}

	// ------------------------------------------------------------------ HTTP

	private static void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> q = new HashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), q);
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			parse(body.toString("UTF-8"), q);
			String path = ex.getRequestURI().getPath();
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			byte[] out;
			String type = "text/xml; charset=UTF-8";
			int status = 200;
			if (path.endsWith(".png")) {
				out = PNG;
				type = "image/png";
			} else if (path.endsWith(".apk")) { // the update download: a few bytes, no real APK
				out = "stub".getBytes(StandardCharsets.UTF_8);
				type = "application/vnd.android.package-archive";
			} else if (q.containsKey("fg")) {
				out = appWall(q).getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=UTF-8";
			} else if (path.equals("/portal/android20.do")) {
				try {
					out = answer(host, q).getBytes(StandardCharsets.UTF_8);
				} catch (RuntimeException e) { // e.g. an ap that is not hex
					e.printStackTrace();
					out = new byte[0];
					status = 500;
				}
			} else {
				out = new byte[0];
				status = 404;
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} finally {
			ex.close();
		}
	}

	private static void parse(String s, Map<String, String> q) {
		if (s == null)
			return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i <= 0)
				continue;
			String v = pair.substring(i + 1);
			try {
				v = URLDecoder.decode(v, "UTF-8");
			} catch (Exception e) {
				// keep the raw value
			}
			q.put(pair.substring(0, i), v);
		}
	}

	/** Reverses BaseRequest.encrypt: 4 hex digits per char, then %XX / %uXXXX unescape. */
	static String decode(String hex) {
		if (hex == null)
			return "";
		StringBuilder esc = new StringBuilder();
		for (int i = 0; i + 4 <= hex.length(); i += 4)
			esc.append((char) Integer.parseInt(hex.substring(i, i + 4), 16));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < esc.length(); i++) {
			char c = esc.charAt(i);
			if (c == '%' && i + 6 <= esc.length() && esc.charAt(i + 1) == 'u') {
				sb.append((char) Integer.parseInt(esc.substring(i + 2, i + 6), 16));
				i += 5;
			} else if (c == '%' && i + 3 <= esc.length()) {
				sb.append((char) Integer.parseInt(esc.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------ commands

	static synchronized String answer(String host, Map<String, String> q) {
		String cd = String.valueOf(q.get("cd"));
		String si = String.valueOf(q.get("si"));
		String[] ap = decode(q.get("ap")).split(",", -1);
		boolean orders = host.startsWith("jztandroidc");
		switch (cd) {
		case "0001": // RegisterRequest: register the typed phone (-2 if it already is)
			if ("1".equals(si)) // ApiRequest (old generation): ap = id,password,phone; fl=1 places a call
				return bind(login(ap), ap, String.valueOf(q.get("pn")), "1".equals(q.get("fl")));
			return registered(ap[0]);
		case "0002": // ApiRequest (old generation): set the recommender, ap = id,password,recommender
			Account r = login(ap);
			if (r == null || ap.length < 3 || find(ap[2]) == null || find(ap[2]) == r)
				return resp("-1003", "推荐人账号不正确", "/");
			r.recommend = ap[2];
			return resp("0", "推荐人设置成功", "/");
		case "0003": // ChargeCardTypeRequest: recharge card types
			return cardTypes(q.get("ct"));
		case "0004":
			if (orders || "6".equals(si)) // ProductOrderRequest on jztandroidc1
				return order(ap, decode(q.get("pc")));
			return news(); // NewsRequest (si=7) on jztandroidv1
		case "0005": // ProductQueryRequest: other recharge cards
			return query(ap, decode(q.get("pc")));
		case "0006": // SecretaryRequest
			return resp("0", "", "")
					+ "<Secretary secretarycid=\"1\" secretarycname=\"专属秘书\" secretarycphone=\"4000000000\""
					+ " secretarycqq=\"10000\" secretarycremark=\"工作日9:00-18:00\"/></response>";
		case "0007": // BalanceRequest
			return balance(login(ap));
		case "0008": // UpdatePasswordRequest: ap = "id,old password,new password"
			return password(login(ap), ap.length > 2 ? ap[2] : "");
		case "0009": // GetPasswordRequest: forgotten password, sent by SMS (none is sent here)
			Account f = find(String.valueOf(q.get("pn")));
			return f == null ? resp("-1003", "该号码尚未注册", "/")
					: resp("0", "密码已通过短信发送到" + f.phone + "，请注意查收", "/");
		case "0010": // CallBackRequest: callback call to cn; rings no one
			return callback(login(ap), decode(q.get("cn")));
		case "0011": // InviteRequest: invite SMS text and input fields
			return invite(login(ap));
		case "0012": // ContentListRequest: recharge amounts
			StringBuilder sb = new StringBuilder(resp("0", "", ""));
			for (String m : new String[] { "30", "50", "100", "300", "500" })
				sb.append("<item text=\"").append(m).append("元\" money=\"").append(m)
						.append("\" icon=\"http://jztandroidv1.77882502.net/portal/pic/fill").append(m).append(".png\"/>");
			return sb.append("</response>").toString();
		case "0013": // ContentTextRequest: bank transfer texts (17261 = the accounts)
			return transferText(String.valueOf(q.get("id")));
		case "0014": // PaymentNotifyRequest on jztandroidc1: Alipay order for ap = account, mo
			return alipay(find(ap[0]), number(String.valueOf(q.get("mo"))));
		case "0015": // BankCardFormRequest on jztandroidc1: the IVR bank-card form
			return resp("0", "", "") + "<item type=\"1\" code=\"1\" title=\"note\" subtitle=\"说明\""
					+ " content=\"提交后将有语音电话引导您完成银行卡支付。\"/><item type=\"2\" code=\"2\" title=\"cardNo\""
					+ " subtitle=\"银行卡号\" content=\"\" min=\"16\" max=\"19\"/><item type=\"2\" code=\"3\""
					+ " title=\"money\" subtitle=\"充值金额\" content=\"\" min=\"1\" max=\"4\"/></response>";
		case "0016": // BankCardChargeRequest on jztandroidc1: IVR bank-card recharge, ap = "uid,key*value,..."
			return ivr(ap);
		case "0017": // ApiRequest (old generation): save the profile, ap = id,password,nick,sex,birthday,city,sign
			return login(ap) == null ? resp("-1003", "账号错误", "/") : resp("0", "个人资料已保存", "/");
		case "0020": // UserLoginRequest: login / server information
			return config(ap);
		case "0021": // DeviceInfoRequest: device report, reply unused
			return resp("0", "", "/");
		case "0022": // AutoRegisterSwitchRequest: auto-registration switch off, manual registration
			return resp("0", "", "flag=\"1\" cmwap=\"\" regswitch=\"0\" url=\"\"/");
		case "0034": // SignInRequest
			return signIn(login(ap));
		case "0035": // SignRewardRequest: claim the sign-in minutes
			return claim(login(ap));
		case "0041": // TransferNoticeRequest on jztandroidc1: "I have transferred mo"
			return transferred(find(ap[0]), number(String.valueOf(q.get("mo"))));
		default:
			return resp("-1", "未知的命令" + cd, null);
		}
	}

	/** The account the "id,password" pair (or "phone,password") names, else null. */
	private static Account login(String[] ap) {
		Account a = find(ap[0]);
		return a != null && ap.length > 1 && a.pwd.equals(ap[1]) ? a : null;
	}

	private static Account find(String idOrPhone) {
		Account a = accounts.get(idOrPhone);
		if (a == null)
			for (Account b : accounts.values())
				if (b.phone.equals(idOrPhone))
					a = b;
		return a;
	}

	/**
	 * Old-generation 0001: with no account, registers the phone sent for itself (pn); with call,
	 * places the call as the callback does (ringing no one); else binds the phone to the account.
	 */
	private static String bind(Account a, String[] ap, String pn, boolean call) {
		String phone = ap.length > 2 ? ap[2] : "";
		if (a == null)
			return ap[0].isEmpty() && phone.equals(pn) ? registered(phone) : resp("-1003", "账号错误", "/");
		if (call)
			return callback(a, phone);
		if (!phone.isEmpty() && find(phone) != null && find(phone) != a)
			return resp("-1", "该号码已绑定其他账号", "/");
		if (!phone.isEmpty())
			a.phone = phone;
		return resp("0", phone.isEmpty() ? "" : "操作成功", "recommend=\"" + esc(a.recommend) + "\"/");
	}

	private static String registered(String phone) {
		if (!phone.matches("1[3-9]\\d{9}"))
			return resp("-1003", "手机号码不正确", "/");
		if (find(phone) != null) // already registered: the app opens its login screen on -2
			return resp("-2", "该号码已注册，请直接登录", "/");
		String[] r = register(phone);
		return resp("0", "注册成功！*您的账号：" + r[0] + "，密码：" + r[1] + "*新用户赠送" + money(GIFT)
				+ "元话费，快去体验吧", "account=\"" + r[0] + "\" pwd=\"" + r[1] + "\"/");
	}

	private static String config(String[] ap) {
		Account a = find(ap[0]);
		if (a == null)
			return resp("-1003", "账号错误", "/");
		if (ap.length < 2 || !a.pwd.equals(ap[1]))
			return resp("-1001", "密码错误", "/");
		return resp("0", "登录成功", "userLevel=\"" + level(a) + "\" leavemoney=\"" + money(a.money)
				+ "\" accountid=\"" + a.id + "\" phone=\"" + a.phone + "\"")
				+ "<server type=\"1\" md=\"jztandroidv1.77882502.net\" mp=\"80\" sd=\"jztandroidv2.77882502.net\""
				+ " sp=\"80\" intervaltime=\"30\"/>"
				+ "<install " + update() + "/>"
				+ "<plugin type=\"ad_sdk\" switch=\"off\"/>" + signInfo(a) + "</response>";
	}

	private static String news() {
		return resp("0", "新用户注册即送" + money(GIFT) + "元话费，充值满30元升级VIP会员，充得多送更多。",
				"newspicurls=\"http://jztandroidv1.77882502.net/portal/pic/1.png~~~~"
						+ "http://jztandroidv1.77882502.net/portal/pic/2.png\"")
				+ "<bussisscard type=\"1\" name=\"客服热线\" number=\"4000000000\"/>"
				+ "<bussisscard type=\"1\" name=\"充值热线\" number=\"4000000001\"/>"
				+ "<bussisscard type=\"1\" name=\"投诉热线\" number=\"4000000002\"/></response>";
	}

	private static String cardTypes(String ct) {
		String account = "1".equals(ct) ? "<cardAccount index=\"account\" type=\"2\" description=\"充值账号\""
				+ " inputType=\"1\" minLen=\"8\" maxLen=\"12\" ax=\"1\" axDescription=\"确认充值账号\"/>" : "";
		StringBuilder sb = new StringBuilder(resp("0", "", ""));
		String[][] cards = { { "4", "骏网一卡通", "16", "16" }, { "5", "盛大一卡通", "15", "8" } };
		for (String[] c : cards)
			sb.append("<cardType cardIndex=\"").append(c[0]).append("\" cardName=\"").append(c[1])
					.append("\" totalNum=\"").append(account.isEmpty() ? 4 : 5).append("\">").append(account)
					.append("<cardNum index=\"cardNum\" type=\"2\" description=\"卡号\" inputType=\"1\" minLen=\"")
					.append(c[2]).append("\" maxLen=\"").append(c[2]).append("\"/>")
					.append("<cardPwd index=\"cardPwd\" type=\"2\" description=\"密码\" inputType=\"1\" minLen=\"")
					.append(c[3]).append("\" maxLen=\"").append(c[3]).append("\"/>")
					.append("<cardAmount index=\"cardAmount\" type=\"2\" description=\"面值(元)\" inputType=\"1\"")
					.append(" minLen=\"1\" maxLen=\"4\"/>")
					.append("<cardDescription index=\"note\" type=\"1\" description=\"请输入").append(c[1])
					.append("的卡号、密码与面值。\" inputType=\"0\" minLen=\"0\" maxLen=\"0\"/></cardType>");
		return sb.append("</response>").toString();
	}

	/** ProductOrderRequest: ap = "uid,[account,]card*money,pwd", pc = card type. */
	private static String order(String[] ap, String type) {
		Account a = find(ap[0]);
		if (a == null)
			return resp("-1003", "账号错误", "/");
		if (!paid)
			return resp("-1", "充值失败：充值卡校验未通过，请核对卡号、密码与面值", "/");
		Account to = ap.length > 3 ? find(ap[1]) : a;
		double m = 0;
		for (String part : ap)
			if (part.contains("*"))
				m = number(part.substring(part.indexOf('*') + 1));
		if (to == null)
			return resp("-1003", "充值账号不存在", "/");
		fill(to, m);
		return resp("0", "充值成功，" + money(m) + "元已到账", "/");
	}

	/** ProductQueryRequest: ap = "uid,password", pc = "type,index*value,...". */
	private static String query(String[] ap, String info) {
		Account a = login(ap);
		if (a == null)
			return resp("-1003", "账号错误", "/");
		if (!paid)
			return resp("-1", "充值失败：充值卡校验未通过，请核对卡号和密码", "/");
		Account to = a;
		double m = 0;
		for (String part : info.split(",")) {
			if (part.startsWith("cardAmount*"))
				m = number(part.substring(11));
			if (part.startsWith("account*") && find(part.substring(8)) != null)
				to = find(part.substring(8));
		}
		fill(to, m);
		return resp("0", "充值成功，" + money(m) + "元已到账", "/");
	}

	private static String signIn(Account a) {
		if (a == null)
			return resp("-1003", "请先登录", "/");
		String day = day();
		if (day.equals(a.lastSign))
			return resp("1", "您今天已经签到过了，明天再来吧", "") + signInfo(a) + "</response>";
		a.lastSign = day;
		if (a.signCount < 5)
			a.signCount++;
		return resp("0", "签到成功，您已签到" + a.signCount + "天", "") + signInfo(a) + "</response>";
	}

	private static String claim(Account a) {
		if (a == null)
			return resp("-1003", "请先登录", "/");
		if (a.signCount < 5)
			return resp("1", "签到满5天即可领取话费，加油！", "") + signInfo(a) + "</response>";
		int minutes = a.signCount * 2;
		a.money += minutes * 0.1;
		a.gift += minutes * 0.1;
		a.signCount = 0;
		return resp("0", "领取成功，" + minutes + "分钟通话时间已到账", "") + signInfo(a) + "</response>";
	}

	private static String balance(Account a) {
		if (a == null)
			return resp("-1003", "账号错误", "/");
		StringBuilder up = new StringBuilder();
		for (int l : LEVELS)
			up.append(up.length() == 0 ? "" : ",").append(l);
		return resp("0", "查询成功", "leavemoney=\"" + money(a.money) + "\" presentmoney=\"" + money(a.gift)
				+ "\" userLevel=\"" + level(a) + "\" fillmoney=\"" + money(a.filled) + "\" upmoney=\"" + up
				+ "\" header=\"您的账户余额为" + money(a.money) + "元，其中赠送" + money(a.gift) + "元\" body=\"" + offer(a) + "\" " + update() + "/");
	}

	/** The update offer's attributes (config's install element, the balance answer). */
	private static String update() {
		return "updateVersion=\"" + updateVersion + "\" updateUrl=\""
				+ (VERSION.equals(updateVersion) ? "" : "http://jztandroidv1.77882502.net/portal/update.apk")
				+ "\" updateInfo=\"" + esc(updateInfo) + "\" pInfo=\"" + esc(updateFeatures) + "\"";
	}

	/** The balance answer's offer: what is left to recharge for the next level. */
	private static String offer(Account a) {
		String offer = "您已是最高等级会员";
		for (int i = LEVELS.length - 1; i > 0; i--)
			if (LEVELS[i] > a.filled)
				offer = "再充值" + money(LEVELS[i] - a.filled) + "元即可升级，充得多送得多";
		return offer;
	}

	private static String password(Account a, String pwd) {
		if (a == null)
			return resp("-1001", "密码错误", "/");
		if (pwd.isEmpty() || pwd.length() > 8)
			return resp("-1", "新密码须为1到8位", "/");
		a.pwd = pwd;
		return resp("0", "密码修改成功", "/");
	}

	/** -2 when the balance is below MIN_CALL, else a call id; no phone is rung. */
	private static String callback(Account a, String callee) {
		if (a == null)
			return resp("-1003", "账号错误", "/");
		for (String one : callee.split(",", -1)) // a group call names its callees with commas
			if (!one.replaceAll("[ -]", "").matches("\\+?\\d{3,20}"))
				return resp("-1", "被叫号码不正确", "/");
		if (a.money < MIN_CALL)
			return resp("-2", "余额不足，请充值后再拨打", "/");
		a.calls++;
		return resp("0", "回拨已发起，请注意接听来电", "callid=\"" + a.id + "-" + a.calls + "\"/");
	}

	private static String invite(Account a) {
		String text = "我在用省钱电话，注册就送" + money(GIFT) + "元话费"
				+ (a == null ? "" : "，注册时填写推荐人账号" + a.id);
		return resp("0", "", "type=\"sms\"") + "<item type=\"1\" index=\"text\" description=\"" + esc(text)
				+ "\"/><item type=\"2\" index=\"phone\" description=\"好友手机号码\" inputType=\"1\" maxLen=\"11\"/>"
				+ "</response>";
	}

	private static String transferText(String id) {
		switch (id) {
		case "17261":
			return resp("0", "", "") + "<bank name=\"中国工商银行\" account=\"6222 0000 0000 0000 000\""
					+ " holder=\"省钱电话客服中心\"/><bank name=\"中国建设银行\" account=\"6227 0000 0000 0000 000\""
					+ " holder=\"省钱电话客服中心\"/></response>";
		case "17259":
			return resp("0", "", "content=\"拨打银行电话银行，向转账账户信息中的账号转账，然后发送转账通知。\"/");
		case "17260":
			return resp("0", "", "content=\"在银行柜台或ATM向转账账户信息中的账号转账，保留凭条，然后发送转账通知。\"/");
		case "17258":
			return resp("0", "", "content=\"登录网上银行向转账账户信息中的账号转账，然后发送转账通知。\"/");
		default:
			return resp("-1", "内容不存在", "/");
		}
	}

	/** Unpaid: no order. Paid: an order (placeholder values) and the money credited. */
	private static String alipay(Account a, double m) {
		if (a == null)
			return resp("-1003", "充值账号不存在", "/");
		if (!paid || m <= 0)
			return resp("-1", "支付下单失败，请稍后重试", "/");
		fill(a, m);
		return resp("0", "下单成功", "") + "<order partner=\"0000000000000000\" seller=\"0000000000000000\""
				+ " out_trade_no=\"" + a.id + "-" + System.currentTimeMillis() + "\" subject=\"话费充值\" body=\""
				+ money(m) + "元\" total_fee=\"" + money(m) + "\" notify_url=\"\" sign=\"\" sign_type=\"RSA\"/></response>";
	}

	private static String ivr(String[] ap) {
		Account a = find(ap[0]);
		if (a == null)
			return resp("-1003", "账号错误", "/");
		if (!paid)
			return resp("-1", "银行卡支付未完成，请稍后重试", "/");
		Account to = a; // the payer, or the account the form names (charging another account)
		for (String part : ap)
			if (part.startsWith("account*"))
				to = find(part.substring(8));
		if (to == null)
			return resp("-1003", "充值账号不存在", "/");
		for (String part : ap)
			if (part.startsWith("money*"))
				fill(to, number(part.substring(6)));
		return resp("0", "充值成功", "/");
	}

	private static String transferred(Account a, double m) {
		if (a == null)
			return resp("-1003", "充值账号不存在", "/");
		if (!paid || m <= 0)
			return resp("-1", "暂未查到您的转账，请确认转账成功后再提交", "/");
		fill(a, m);
		return resp("0", "转账已确认，" + money(m) + "元已到账", "/");
	}

	// ------------------------------------------------------------------ app wall

	/** The app wall's server: one app to list, its details, statistics taken, its minutes once per account. */
	static synchronized String appWall(Map<String, String> q) {
		String fg = String.valueOf(q.get("fg"));
		String app = "\"sourceinfoid\":\"7\",\"title\":\"天气助手\",\"package\":\"com.example.weather\","
				+ "\"downurl\":\"http://appwall.app-server.example/appwall/apk/7.apk\",\"icon\":"
				+ "\"http://appwall.app-server.example/appwall/icon/7.png\",\"grad\":\"4\",\"downbyte\":\"4B\","
				+ "\"integral\":\"" + APP_MINUTES + "\"";
		if (fg.equals("4001") || fg.equals("4002"))
			return "{\"code\":\"1\",\"results\":[{" + app + "}]}";
		if (fg.equals("4003")) // details of the one app
			return "{\"code\":\"1\",\"results\":{" + app + ",\"version\":\"1.0\",\"language\":\"中文\","
					+ "\"smalltypename\":\"工具\",\"content\":\"每日天气预报\",\"images\":[]}}";
		if (fg.equals("4004") || fg.equals("4005")) // download and install statistics
			return "{\"code\":\"1\",\"results\":{}}";
		if (fg.equals("4006")) // the app was launched: its minutes, the first time for this account
			return rewarded.add(q.get("account") + "," + q.get("sid"))
					? "{\"code\":\"1\",\"results\":{\"integral\":\"" + APP_MINUTES + "\"}}"
					: "{\"code\":\"0\",\"results\":{}}";
		return "{\"code\":\"0\",\"results\":{}}";
	}

	// ------------------------------------------------------------------ helpers

	private static String signInfo(Account a) {
		return "<signinfo issign=\"" + (day().equals(a.lastSign) ? "1" : "0") + "\" signcount=\"" + a.signCount
				+ "\" lastsigntime=\"" + a.lastSign + "\" isreceivecalls=\"" + (a.signCount >= 5 ? "1" : "0")
				+ "\" signaccumcalls=\"" + (a.signCount * 2) + "\"/>";
	}

	private static void fill(Account a, double m) {
		a.money += m;
		a.filled += m;
	}

	/** -1 until the first recharge, then 1..5 by the recharged total. */
	static int level(Account a) {
		if (a.filled <= 0)
			return -1;
		int l = 1;
		for (int i = 2; i < LEVELS.length; i++)
			if (a.filled >= LEVELS[i])
				l = i;
		return l;
	}

	private static String day() {
		return (today != null ? today : LocalDate.now()).toString();
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String money(double m) {
		return String.format("%.2f", m);
	}

	/**
	 * "<response error=.. description=.. " + rest: rest "/" closes the element, "" leaves it open
	 * for children, null closes it with nothing more.
	 */
	static String resp(String error, String description, String rest) {
		String head = "<response error=\"" + error + "\" description=\"" + esc(description) + "\"";
		if (rest == null || rest.equals("/"))
			return head + "/>";
		if (rest.endsWith("/"))
			return head + " " + rest + ">";
		return head + (rest.isEmpty() ? "" : " " + rest) + ">";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
