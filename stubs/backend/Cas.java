/*
 * Stand-in for the app's back-end: the "Cas" module (accounts, sign-in, registration and password flows, region
 * tree, profile address, shipping addresses).
 */
package backend;

import backend.Backend.Fail;
import backend.Backend.Req;

import java.util.*;

import static backend.Backend.on;
import static backend.Store.m;

/**
 * Registers the account handlers on the shared Backend dispatcher. They read request fields
 * through Req and keep all state in the Store singleton returned by st(). Sign-in, registration
 * and profile completion answer with view, which recomputes is_sign from the _signed date and
 * blanks the password in a copy. Registration and password reset run in steps: the first step
 * stores a code under "reg:" or "reset:" plus the phone, the second adds that key to verified, and
 * the last step requires the key and then removes it. Any rejected input throws Fail with a
 * message.
 */
final class Cas {
	private Cas() {
	}

	static Store st() {
		return Store.get();
	}

	static String phone(Req r, String k) {
		String p = r.need(k, "请输入手机号");
		if (!p.matches("1\\d{10}"))
			throw new Fail("手机号格式不正确");
		return p;
	}

	/** The user as the app's UserInfoBean reads it (password never sent); is_sign "1" = may sign in today. */
	static Map<String, Object> view(Map<String, Object> u) {
		u.put("is_sign", Store.today().equals(u.get("_signed")) ? "0" : "1");
		Map<String, Object> v = new LinkedHashMap<>(u);
		v.put("password", "");
		return v;
	}

	static Map<String, Object> login(Req r, Map<String, Object> u, String msg) {
		u.put("last_login_time", Store.now());
		u.put("last_login_ip", "127.0.0.1");
		r.msg = msg;
		return view(u);
	}

	static void register() {
		on("Cas.UserInfoValidate", r -> {
			String id = r.s("userid");
			if (id.isEmpty()) { // a guest has no session to check: answer neither "exists" nor "gone"
				r.msg = "游客";
				return "";
			}
			Map<String, Object> u = st().users.get(id);
			return u != null && !"1".equals(u.get("is_del")) && !"1".equals(u.get("freeze")) ? "1" : "0";
		});
		on("Cas.Login", r -> {
			Map<String, Object> u = st().userByPhone(phone(r, "phone"));
			if (u == null)
				throw new Fail("该手机号尚未注册");
			if (!r.s("password").equals(u.get("_password")))
				throw new Fail("密码错误");
			return login(r, u, "登录成功");
		});
		on("Cas.UserLoginForThree", r -> {
			String type = r.s("type");
			String keyField = "1".equals(type) ? "QQKey" : "2".equals(type) ? "WeChatKey" : "3".equals(type) ? "WeBoKey" : null;
			if (keyField == null)
				throw new Fail("不支持的登录方式");
			String key = r.need(keyField, "授权信息不完整，请重新授权");
			Map<String, Object> u = st().find(new ArrayList<>(st().users.values()), keyField, key);
			if (u == null) {
				u = st().newUser("", "", r.s("nickname").isEmpty() ? "用户" + key : r.s("nickname"));
				u.put(keyField, key);
				u.put("thirdid", key);
				if (!r.s("avatar").isEmpty())
					u.put("avatar", r.s("avatar"));
			}
			return login(r, u, "登录成功");
		});
		on("Cas.UserRegOne", r -> {
			String p = phone(r, "phone");
			if (st().userByPhone(p) != null)
				throw new Fail("该手机号已注册，请直接登录");
			st().verified.remove("reg:" + p);
			st().code("reg", p);
			r.msg = "验证码已发送";
			return "1";
		});
		on("Cas.UserRegTwo", r -> {
			String p = phone(r, "phone");
			String c = st().codes.get("reg:" + p);
			if (c == null || !c.equals(r.s("code")))
				throw new Fail("验证码错误");
			st().verified.add("reg:" + p);
			r.msg = "验证成功";
			return "1";
		});
		on("Cas.UserRegThree", r -> {
			String p = phone(r, "phone");
			if (!st().verified.contains("reg:" + p))
				throw new Fail("请先验证手机号");
			if (st().userByPhone(p) != null)
				throw new Fail("该手机号已注册，请直接登录");
			String pw = r.need("password", "请输入密码");
			Map<String, Object> u = st().newUser(p, pw, r.need("nickname", "请输入昵称"));
			st().verified.remove("reg:" + p);
			st().codes.remove("reg:" + p);
			return login(r, u, "注册成功");
		});
		on("Cas.UserRegFour", r -> {
			String parent = !r.s("region_id").isEmpty() ? r.s("region_id")
					: !r.s("city_id").isEmpty() ? r.s("city_id") : r.s("pro_id");
			if (!parent.isEmpty() && st().region(parent) == null)
				throw new Fail("地区不存在");
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> x : st().all(st().regions, "parent", parent))
				l.add(m("region_id", x.get("id"), "region_name", x.get("name")));
			return l;
		});
		on("Cas.GetUserBindCode", r -> {
			String p = phone(r, "phone");
			if (st().userByPhone(p) != null)
				throw new Fail("该手机号已被其他账号绑定");
			st().code("bind", p);
			r.msg = "验证码已发送";
			return "1";
		});
		on("Cas.AddRegAddress", r -> {
			Map<String, Object> u = r.user();
			String comm = r.need("comm_id", "请选择小区"), reg = r.need("region_id", "请选择地区");
			String city = r.need("city_id", "请选择地区"), pro = r.need("pro_id", "请选择地区");
			if (!reg.equals(parent(comm)) || !city.equals(parent(reg)) || !pro.equals(parent(city)))
				throw new Fail("所选地区不正确");
			String building = r.need("building", "请填写楼栋"), unit = r.need("unit", "请填写单元");
			String floor = r.need("floor", "请填写楼层"), room = r.need("room", "请填写门牌号");
			String idcard = r.need("idcard", "请填写身份证号"), name = r.need("username", "请填写真实姓名");
			if (!idcard.matches("\\d{17}[\\dXx]"))
				throw new Fail("身份证号格式不正确");
			if ("".equals(u.get("phone"))) { // third-party account: bind the phone whose code was sent
				String p = phone(r, "phone");
				if (st().userByPhone(p) != null)
					throw new Fail("该手机号已被其他账号绑定");
				if (!st().codes.containsKey("bind:" + p))
					throw new Fail("请先获取验证码");
				if (!st().codes.get("bind:" + p).equals(r.s("code")))
					throw new Fail("验证码错误");
				st().codes.remove("bind:" + p);
				u.put("phone", p);
				u.put("verifiedPhone", "1");
			}
			u.putAll(m("province_id", pro, "city_id", city, "region_id", reg, "community_id", comm, "building", building,
					"unit", unit, "floor", floor, "room", room, "idcard", idcard, "username", name, "realname", name,
					"mtime", Store.now()));
			u.put("address", st().homeAddress(u));
			r.msg = "资料已完善";
			return view(u);
		});
		on("Cas.ForgetPasswordOne", r -> {
			String p = phone(r, "mobile");
			if (st().userByPhone(p) == null)
				throw new Fail("该手机号尚未注册");
			st().verified.remove("reset:" + p);
			st().code("reset", p);
			r.msg = "验证码已发送";
			return "1";
		});
		on("Cas.ForgetPasswordTwo", r -> {
			String p = phone(r, "mobile");
			String c = st().codes.get("reset:" + p);
			if (c == null || !c.equals(r.s("code")))
				throw new Fail("验证码错误");
			st().verified.add("reset:" + p);
			r.msg = "验证成功";
			return "1";
		});
		on("Cas.ForgetPasswordThree", r -> {
			String p = phone(r, "phone");
			Map<String, Object> u = st().userByPhone(p);
			if (u == null || !st().verified.remove("reset:" + p))
				throw new Fail("请先验证手机号");
			u.put("_password", r.need("password", "请输入新密码"));
			st().codes.remove("reset:" + p);
			r.msg = "密码已重置，请重新登录";
			return "1";
		});
		on("Cas.ChangePwd", r -> {
			Map<String, Object> u = r.user();
			if (!r.s("password").equals(u.get("_password")))
				throw new Fail("原密码错误");
			String n = r.need("newpassword", "请输入新密码");
			if (!n.equals(r.s("Threepassword")))
				throw new Fail("两次输入的密码不一致");
			u.put("_password", n);
			r.msg = "密码修改成功";
			return "1";
		});
		on("Cas.UserAddressInfo", r -> {
			List<Map<String, Object>> mine = st().all(st().addresses, "_userid", (String) r.user().get("userid"));
			return m("count", String.valueOf(mine.size()), "info", Backend.page(mine, r.num("page", 1), r.num("perpage", 10)));
		});
		// the app's own "action" field: 1 = default, 2 = delete
		on("Cas.UserAddressAction", r -> {
			Map<String, Object> a = address(r);
			List<Map<String, Object>> mine = st().all(st().addresses, "_userid", (String) a.get("_userid"));
			if ("1".equals(r.s("action"))) {
				for (Map<String, Object> x : mine)
					x.put("is_default", x == a ? "1" : "0");
				r.msg = "已设为默认地址";
			} else if ("2".equals(r.s("action"))) {
				st().addresses.remove(a);
				mine.remove(a);
				if ("1".equals(a.get("is_default")) && !mine.isEmpty())
					mine.get(0).put("is_default", "1");
				r.msg = "删除成功";
			} else {
				throw new Fail("不支持的操作");
			}
			return "1";
		});
		on("Cas.UserAddressAdd", r -> {
			Map<String, Object> u = r.user();
			String name = r.need("name", "请填写收货人"), mobile = phone(r, "mobile");
			String area = r.need("area", "请选择所在地区"), addr = r.need("address", "请填写详细地址");
			Map<String, Object> a;
			if (r.s("consignee_id").isEmpty()) {
				boolean first = st().all(st().addresses, "_userid", (String) u.get("userid")).isEmpty();
				a = m("consignee_id", st().id(), "_userid", u.get("userid"), "is_default", first ? "1" : "0");
				st().addresses.add(a);
				r.msg = "添加成功";
			} else {
				a = address(r);
				r.msg = "修改成功";
			}
			a.putAll(m("name", name, "mobile", mobile, "area", area, "address", addr));
			return "1";
		});
	}

	static String parent(String regionId) {
		Map<String, Object> x = st().region(regionId);
		return x == null ? null : (String) x.get("parent");
	}

	/** The caller's own address named by consignee_id. */
	static Map<String, Object> address(Req r) {
		Map<String, Object> u = r.user();
		Map<String, Object> a = st().find(st().addresses, "consignee_id", r.s("consignee_id"));
		if (a == null || !u.get("userid").equals(a.get("_userid")))
			throw new Fail("地址不存在");
		return a;
	}
}
