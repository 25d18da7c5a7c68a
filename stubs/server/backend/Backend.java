/* stubs/server: a stand-in for the app's backend (not available here), JDK only. One user store serves every
 * endpoint, and every reply is computed from what is posted. Alone:
 *   java -Djdk.net.hosts.file=stubs/hosts stubs/server/backend/Backend.java [version=N] [apk=FILE] [user=PHONE:PASSWORD:RANK]...
 * It listens on 127.0.0.1:8008, which stubs/hosts names api.example. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Backend implements HttpHandler {
	/** Settings: the secrets the app is built with, and the latest version with its apk. */
	public String token = "YOUR_TOKEN", desKey = "YOUR_DES_KEY", md5Salt = "YOUR_MD5_SALT";
	public int latestVersion;
	public File apk;
	public final HttpServer http;

	private static class User {
		final int id, rank;
		String password;

		User(int id, String password, int rank) {
			this.id = id;
			this.password = password;
			this.rank = rank;
		}
	}

	private final Map<String, User> users = new ConcurrentHashMap<>();
	private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();

	public Backend(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		Backend backend = new Backend(8008);
		for (String arg : args) {
			String[] kv = arg.split("=", 2);
			if (kv[0].equals("version"))
				backend.latestVersion = Integer.parseInt(kv[1]);
			else if (kv[0].equals("apk"))
				backend.apk = new File(kv[1]);
			else if (kv[0].equals("user")) {
				String[] u = kv[1].split(":");
				backend.addUser(u[0], u[1], Integer.parseInt(u[2]));
			}
		}
		System.out.println("backend stand-in on 127.0.0.1:8008");
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized int addUser(String phone, String password, int rank) {
		int id = 1000 + users.size();
		users.put(phone, new User(id, password, rank));
		return id;
	}

	/** The code that the SMS gateway would have sent to this phone. */
	public String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int status = 200;
		byte[] out;
		try {
			switch (exchange.getRequestURI().getPath()) {
			case "/api/User/register":
				out = seal(login(form(body)));
				break;
			case "/api/sendSMS/sendSMS":
				out = seal(sendSms(form(body)));
				break;
			case "/api/user/update_pwd":
				out = seal(updatePassword(form(body)));
				break;
			case "/api/user2.0/login.php":
				out = register(form(body)).getBytes(StandardCharsets.UTF_8);
				break;
			case "/update/version":
				out = version(body, exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8);
				break;
			case "/update/app.apk":
				if (apk != null) {
					out = Files.readAllBytes(apk.toPath());
					break;
				}
			default:
				status = 404;
				out = "not found".getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 400;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private String login(Map<String, String> p) {
		String error = check(p, "phone", "pass_word", "agent_id", "time");
		if (error != null)
			return error;
		User user = users.get(p.get("phone"));
		if (!user.password.equals(p.get("pass_word")))
			return reply(-13, "登录密码不对", null);
		return reply(1, "登录成功", "{\"user_id\":" + user.id + ",\"wx_openid\":\"\",\"wx_app_openid\":\"\",\"rank\":"
				+ user.rank + ",\"privilege\":" + (user.rank > 0 ? "[\"agency\"]" : "{}") + "}");
	}

	private String sendSms(Map<String, String> p) {
		String error = check(p, "phone", "agent_id", "time");
		if (error != null)
			return error;
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(p.get("phone"), code);
		System.out.println("SMS to " + p.get("phone") + ": " + code);
		return reply(1, "发送成功", null);
	}

	private String updatePassword(Map<String, String> p) {
		String error = check(p, "phone", "password", "code", "agent_id", "time");
		if (error != null)
			return error;
		if (!p.get("code").equals(smsCodes.get(p.get("phone"))))
			return reply(-2, "验证码错误", null);
		smsCodes.remove(p.get("phone"));
		users.get(p.get("phone")).password = p.get("password");
		return reply(1, "密码已重置", null);
	}

	/** Missing fields, then the token over the fields in the order given, then the phone: an error reply, or null. */
	private String check(Map<String, String> p, String... signed) {
		StringBuilder plain = new StringBuilder();
		for (String name : signed) {
			if (p.get(name) == null || p.get(name).isEmpty())
				return reply(-1, "参数不全", null);
			plain.append(p.get(name));
		}
		if (p.get("token") == null)
			return reply(-1, "参数不全", null);
		if (!md5(plain.append(token).toString()).equals(p.get("token")))
			return reply(0, "token错误", null);
		return users.containsKey(p.get("phone")) ? null : reply(-11, "账号不存在", null);
	}

	private synchronized String register(Map<String, String> p) {
		String mobile = p.get("mobile"), password = p.get("password"), softid = p.get("softid");
		if (mobile == null || mobile.isEmpty() || password == null || password.isEmpty() || softid == null)
			return "register|0|0|参数不全";
		if (!md5(mobile + softid + password + md5Salt).equals(p.get("md5")))
			return "register|0|0|校验失败";
		if (users.containsKey(mobile))
			return "register|0|0|手机号已注册";
		return "register|1|" + addUser(mobile, password, 0) + "|注册成功";
	}

	private String version(String xml, String host) {
		Matcher m = Pattern.compile("<version>(\\d+)</version>").matcher(xml);
		if (!m.find())
			throw new IllegalArgumentException("no version");
		if (Integer.parseInt(m.group(1)) < latestVersion)
			return "<root><code>0</code><url>http://" + host + "/update/app.apk</url></root>";
		return "<root><code>1</code></root>";
	}

	private static String reply(int code, String msg, String data) {
		return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"" + (data == null ? "" : ",\"data\":" + data) + "}";
	}

	/** The reply envelope: {"data": Base64(DES/CBC/PKCS5Padding(json)), "iv": 8 characters}, keyed by desKey's first 8 bytes. */
	public byte[] seal(String json) throws Exception {
		String iv = String.format("%08d", random.nextInt(100000000));
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(desKey.getBytes(StandardCharsets.UTF_8))),
				new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
		String data = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
		return ("{\"data\":\"" + data + "\",\"iv\":\"" + iv + "\"}").getBytes(StandardCharsets.UTF_8);
	}

	private static Map<String, String> form(String body) {
		Map<String, String> p = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return p;
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
