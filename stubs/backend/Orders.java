/*
 * Stand-in for the app's back-end: the "Order" module (shop orders, repair orders, service staff, renewals), the
 * "Points" module, order reviews and the user's review list of "Comment", "Message" (complaints, messages), "System"
 * (feedback) and "Jhl" (broadband accounts).
 */
package backend;

import backend.Backend.Fail;
import backend.Backend.Req;

import java.util.*;

import static backend.Backend.on;
import static backend.Store.dbl;
import static backend.Store.m;
import static backend.Store.money;

/**
 * Registers handlers for shop orders, repair orders, reviews, renewals, points, messages, feedback
 * and broadband accounts, all reading and changing lists held by the Store singleton. A record
 * named by id is refused with Fail unless its _userid matches the caller; repair(r, false) skips
 * that owner check. Order status is an Integer that changes through Store.status or
 * Store.repairStatus. The list handlers filter by the position of the requested type name in a
 * fixed list, so for shop orders "daichuli" selects status 1. Points are awarded, spent and
 * refunded through st().points, and several actions post a note through st().message.
 */
final class Orders {
	private Orders() {
	}

	static Store st() {
		return Store.get();
	}

	static String uid(Map<String, Object> u) {
		return (String) u.get("userid");
	}

	/** The caller's repair order named by order_id. */
	static Map<String, Object> repair(Req r, boolean own) {
		Map<String, Object> o = st().find(st().repairs, "order_id", r.need("order_id", "订单不存在"));
		if (o == null || (own && !r.user().get("userid").equals(o.get("_userid"))))
			throw new Fail("订单不存在");
		return o;
	}

	/** The caller's shop order named by order_id. */
	static Map<String, Object> order(Req r) {
		Map<String, Object> o = st().find(st().orders, "order_id", r.s("order_id"));
		if (o == null || !r.user().get("userid").equals(o.get("_userid")))
			throw new Fail("订单不存在");
		return o;
	}

	static Map<String, Object> staff(Object id) {
		return st().find(st().staff, "userid", String.valueOf(id));
	}

	static List<Object> counts(List<Map<String, Object>> l, int n) {
		List<Object> r = new ArrayList<>();
		for (int s = 0; s < n; s++) {
			int c = 0;
			for (Map<String, Object> o : l)
				if (Integer.valueOf(s).equals(o.get("order_status")))
					c++;
			r.add(m("num", c));
		}
		return r;
	}

	static List<String> split(String s) {
		return s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(",", -1)));
	}

	static void register() {
		// ---- shop orders -------------------------------------------------------------------------------------------
		on("Order.Order_an_UserOrderPointsNum", r -> {
			Map<String, Object> u = r.user();
			int unread = 0;
			for (Map<String, Object> x : st().all(st().messages, "_userid", uid(u)))
				if ("1".equals(x.get("is_read")))
					unread++;
			return m("userid", uid(u), "message_count", String.valueOf(unread), "order_num",
					counts(st().all(st().orders, "_userid", uid(u)), 5), "user_info", Cas.view(u));
		});
		on("Order.Order_an_AddNewsOrder", r -> {
			Map<String, Object> u = r.user();
			List<String> ids = split(r.need("goods_id", "请选择商品")), nums = split(r.s("goods_num")), attrs = split(r.s("goods_attr"));
			if (nums.size() != ids.size())
				throw new Fail("商品数量有误");
			List<Map<String, Object>> items = new ArrayList<>();
			double total = 0;
			for (int i = 0; i < ids.size(); i++) {
				Map<String, Object> g = Shop.onShelf(ids.get(i));
				if (dbl(nums.get(i)) < 1)
					throw new Fail("商品数量有误");
				items.add(g);
				total += dbl(g.get("price")) * (int) dbl(nums.get(i));
			}
			if (!r.s("total_amount").isEmpty() && Math.abs(dbl(r.s("total_amount")) - total) > 0.005)
				throw new Fail("商品价格已变动，请重新下单");
			int used = r.s("points_used").isEmpty() ? 0 : (int) dbl(r.s("points_used"));
			if (used < 0 || used > st().points(u))
				throw new Fail("积分不足");
			double discount = Math.min(total, used * dbl(st().rate));
			String phone = r.need("phone", "请填写联系电话");
			String consignee = r.need("consignee_id", "请选择收货地址");
			boolean first = st().all(st().orders, "_userid", uid(u)).isEmpty();
			Map<String, Object> o = st().newOrder(u, items, nums, attrs);
			o.putAll(m("discount_fee", money(discount), "points_used", String.valueOf(used), "payable_amount",
					money(total - discount), "recommended_mobile", r.s("recommended_mobile"), "consignee_id", consignee,
					"consignee_phone", r.s("consignee_phone"), "consignee_name", r.s("consignee_name"), "phone", phone,
					"reserve_time", r.s("reserve_time"), "is_reserve", r.get("is_reserve") == null ? "1" : r.s("is_reserve"),
					"city_id", r.s("city_id"), "community_id", r.s("community_id"), "company_id", r.s("company_id"),
					"region_community_id", r.s("region_community_id"), "goods_id", String.join(",", ids), "goods_num",
					String.join(",", nums), "goods_attr", r.s("goods_attr"), "cart_id", r.s("cart_id")));
			if (used > 0)
				st().points(u, -used, "积分抵扣", (String) items.get(0).get("name"), "");
			List<String> carts = split(r.s("cart_id"));
			st().carts.removeIf(c -> uid(u).equals(c.get("_userid")) && carts.contains(c.get("cart_id")));
			int gift = first ? 50 : 0;
			if (gift > 0)
				st().points(u, gift, "首单奖励", "", "");
			st().message(uid(u), "订单消息", "订单" + o.get("order_number") + "已提交，请尽快付款");
			Map<String, Object> res = new LinkedHashMap<>(o);
			res.remove("order_new_goods");
			res.put("userid", uid(u));
			res.put("is_one", first ? "1" : "0");
			res.put("is_one_points", String.valueOf(gift));
			r.msg = "下单成功";
			return res;
		});
		on("Order.Order_an_UserNewsOrderList", r -> {
			int want = Arrays.asList("daifukuan", "daichuli", "yipaidan", "daiqueren", "daipingjia").indexOf(r.s("order_type"));
			if (want < 0 && !"all".equals(r.s("order_type")))
				throw new Fail("不支持的订单类型");
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> o : st().all(st().orders, "_userid", uid(r.user())))
				if (want < 0 || Integer.valueOf(want).equals(o.get("order_status")))
					l.add(0, o);
			return Backend.page(l, r.num("p", 1), r.num("psize", 10));
		});
		on("Order.Order_an_UpdateNewsOrderStatus", r -> {
			Map<String, Object> o = order(r);
			int s = (Integer) o.get("order_status");
			String type = r.s("order_type");
			if ("urge".equals(type)) {
				if (s != 1)
					throw new Fail("当前订单不能催单");
				if (Integer.valueOf(0).equals(o.get("is_urge"))) {
					r.msg = "不要着急，休息一下";
					return "1";
				}
				o.put("is_urge", 0);
				o.put("urge_time", Store.now());
				r.msg = "催单成功，正在安排服务人员中";
				return "1";
			}
			if ("confirm".equals(type)) {
				if (s != 2 && s != 3)
					throw new Fail("当前订单不能确认完成");
				Store.status(o, 4);
				r.msg = "已确认完成";
			} else if ("cancel".equals(type)) {
				if (s != 0)
					throw new Fail("当前订单不能取消");
				Store.status(o, 7);
				int used = (int) dbl(o.get("points_used"));
				if (used > 0)
					st().points(r.user(), used, "取消订单退还",
							(String) ((Map<?, ?>) ((List<?>) o.get("order_new_goods")).get(0)).get("goods_title"), "");
				r.msg = "订单已取消";
			} else {
				throw new Fail("不支持的操作");
			}
			st().message(o.get("_userid"), "订单消息", "订单" + o.get("order_number") + "：" + o.get("order_status_name"));
			return "1";
		});
		on("Order.Order_an_UserNewsOrderInfo", r -> {
			Map<String, Object> o = order(r), u = r.user();
			Map<String, Object> info = m("order_status", String.valueOf(o.get("order_status")));
			for (String f : ("order_id order_number ctime reserve_time is_reserve phone server_id is_urge goods_number "
					+ "total_amount discount_fee payable_amount recommended_mobile").split(" "))
				info.putIfAbsent(f, o.getOrDefault(f, ""));
			boolean seeded = o.get("consignee_name") == null; // seeded orders have no consignee: use the profile
			Map<String, Object> res = m("userid", uid(u), "order_id", o.get("order_id"), "order_status",
					String.valueOf(o.get("order_status")), "order_status_name", o.get("order_status_name"), "user_info",
					m("username", seeded ? u.get("username") : o.get("consignee_name"), "user_phone",
							seeded ? u.get("phone") : o.get("consignee_phone"), "address", seeded ? u.get("address")
									: o.get("consignee_id")),
					"order_info", info, "news_goods", o.get("order_new_goods"));
			Map<String, Object> w = staff(o.get("server_id"));
			if (w != null)
				res.put("server_info", m("username", w.get("username"), "phone", w.get("phone"), "avatar", w.get("avatar"),
						"user_number", w.get("user_number"), "gender_name", w.get("gender_name"), "region_name",
						w.get("region_name"), "reserve_onsite", o.getOrDefault("reserve_time", ""), "user_stars",
						w.get("user_stars")));
			return res;
		});
		// ---- repair orders -----------------------------------------------------------------------------------------
		on("Order.Order_an_UserRepairService", r -> m("userid", uid(r.user()), "iPhone", st().hotline, "order_repair_num",
				counts(st().all(st().repairs, "_userid", uid(r.user())), 4)));
		on("Order.Order_an_UserRepairGoodsList", r -> {
			Map<String, Object> u = r.user();
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> o : st().all(st().orders, "_userid", uid(u))) {
				int s = (Integer) o.get("order_status");
				if (s < 1 || s > 5)
					continue;
				for (Object x : (List<?>) o.get("order_new_goods")) {
					Map<?, ?> line = (Map<?, ?>) x;
					l.add(m("goods_title", line.get("goods_title"), "order_goods_id", line.get("order_goods_id"), "city_id",
							o.get("city_id"), "region_community_id", o.get("region_community_id"), "order_goods_type",
							line.get("category"), "company_id", o.get("company_id"), "community_id", o.get("community_id"),
							"goods_attr", line.get("goods_attr")));
				}
			}
			if (l.isEmpty())
				return "0";
			return m("points_list", l);
		});
		on("Order.Order_an_AddRepairOrder", r -> {
			Map<String, Object> u = r.user();
			String goodsId = r.need("repair_goods_id", "请选择报修设备");
			Map<?, ?> line = null;
			for (Map<String, Object> o : st().all(st().orders, "_userid", uid(u)))
				for (Object x : (List<?>) o.get("order_new_goods"))
					if (goodsId.equals(((Map<?, ?>) x).get("order_goods_id")) && (Integer) o.get("order_status") >= 1)
						line = (Map<?, ?>) x;
			if (line == null)
				throw new Fail("报修设备不存在");
			String phone = r.need("phone", "请填写联系电话");
			if (!phone.matches("1\\d{10}"))
				throw new Fail("手机号格式不正确");
			String detail = r.need("repair_detail", "请描述故障情况");
			boolean now = !"1".equals(r.s("is_reserve"));
			String id = st().id();
			Map<String, Object> o = m("order_id", id, "order_number", "WX" + Store.now().replaceAll("\\D", "") + id,
					"goods_title", line.get("goods_title"), "ctime", Store.now(), "finish_time", "", "reserve_time",
					now ? "立即上门" : r.need("reserve_time", "请选择上门时间"), "is_reserve", now ? "0" : "1",
					"is_reserve_name", now ? "立即上门" : "预约上门", "is_urge", 1, "urge_time", "", "server_id", "",
					"repair_goods_id", goodsId, "phone", phone, "repair_detail", detail, "service_user_info",
					m("user_phone", "", "username", ""), "repair_goods", m("goods_title", line.get("goods_title")),
					"city_id", r.s("city_id"), "community_id", r.s("community_id"), "company_id", r.s("company_id"),
					"region_community_id", r.s("region_community_id"), "order_goods_type", r.s("order_goods_type"),
					"_userid", uid(u));
			Store.repairStatus(o, 0);
			st().repairs.add(o);
			st().message(uid(u), "报修消息", "报修单" + o.get("order_number") + "已提交，等待受理");
			r.msg = "报修成功，我们将尽快安排师傅";
			return m("order_id", id, "order_number", o.get("order_number"));
		});
		on("Order.Order_an_UserRepairOrderList", r -> {
			String type = r.s("order_type");
			int want = "daishouli".equals(type) ? 0 : "yipaidan".equals(type) ? 1 : "daiqueren".equals(type) ? 2
					: "daipingjia".equals(type) ? 3 : -1;
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> o : st().all(st().repairs, "_userid", uid(r.user())))
				if (want < 0 || Integer.valueOf(want).equals(o.get("order_status")))
					l.add(0, o);
			return m("order_goods_repair", Backend.page(l, r.num("p", 1), r.num("psize", 10)));
		});
		on("Order.Order_an_UpdateNewRepairStatus", r -> {
			Map<String, Object> o = repair(r, false);
			int s = (Integer) o.get("order_status");
			if ("urge".equals(r.s("order_type"))) {
				if (s != 0)
					throw new Fail("该订单已派单，无需催单");
				if (Integer.valueOf(0).equals(o.get("is_urge")))
					throw new Fail("您已催过单了，请耐心等待");
				// the urge reaches dispatch: a worker is assigned at once
				Map<String, Object> w = st().staff.get(Integer.parseInt((String) o.get("order_id")) % st().staff.size());
				o.put("is_urge", 0);
				o.put("urge_time", Store.now());
				o.put("server_id", w.get("userid"));
				o.put("service_user_info", m("user_phone", w.get("phone"), "username", w.get("username")));
				Store.repairStatus(o, 1);
				st().message(o.get("_userid"), "报修消息", "报修单" + o.get("order_number") + "已派单给" + w.get("username"));
				r.msg = "催单成功，正在为您派单";
			} else if ("repair".equals(r.s("order_type")) && "3".equals(r.s("order_status"))) {
				if (s != 1 && s != 2)
					throw new Fail("当前状态不能确认完成");
				Store.repairStatus(o, 3);
				r.msg = "已确认维修完成";
			} else {
				throw new Fail("不支持的操作");
			}
			return "1";
		});
		on("Order.Order_an_UserRepairOrderInfo", r -> {
			Map<String, Object> o = repair(r, true), u = r.user();
			Map<String, Object> w = staff(o.get("server_id"));
			Map<String, Object> info = new LinkedHashMap<>(o);
			info.remove("service_user_info");
			info.remove("repair_goods");
			info.put("order_status", String.valueOf(o.get("order_status")));
			for (String f : "goods_number discount_fee payable_amount total_amount recommended_mobile".split(" "))
				info.put(f, "");
			return m("userid", uid(u), "order_id", o.get("order_id"), "order_status", String.valueOf(o.get("order_status")),
					"order_status_name", o.get("order_status_name"), "user_info", m("username",
							"".equals(u.get("username")) ? u.get("nickname") : u.get("username"), "user_phone",
							o.get("phone"), "address", u.get("address")),
					"server_info", w == null ? m("username", "", "phone", "", "avatar", "avatar")
							: m("username", w.get("username"), "phone", w.get("phone"), "avatar", w.get("avatar")),
					"order_info", info, "repair_goods", o.get("repair_goods"), "news_goods", new ArrayList<>());
		});
		on("Order.Order_an_ServiceUserInfo", r -> {
			Map<String, Object> w = staff(r.s("userid"));
			if (w == null)
				throw new Fail("服务人员不存在");
			Map<String, Object> o = st().find(st().repairs, "order_id", r.s("order_id"));
			if (o == null)
				o = st().find(st().orders, "order_id", r.s("order_id"));
			Map<String, Object> info = new LinkedHashMap<>(w);
			info.put("reserve_onsite", o == null ? "" : String.valueOf(o.getOrDefault("reserve_time", "")));
			return m("userid", w.get("userid"), "service_info", info);
		});
		on("Order.Order_an_ServiceUserLocation", r -> {
			Map<String, Object> w = staff(r.s("userid"));
			if (w == null)
				throw new Fail("服务人员不存在");
			return m("username", w.get("username"), "phone", w.get("phone"), "address", w.get("address"), "longitude",
					w.get("longitude"), "latitude", w.get("latitude"), "mtime", w.get("mtime"));
		});
		on("Comment.Comment_an_AddGoodsComment", r -> {
			Map<String, Object> u = r.user(), o = order(r);
			if (!Integer.valueOf(4).equals(o.get("order_status")))
				throw new Fail("该订单当前不能评价");
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> lines = (List<Map<String, Object>>) o.get("order_new_goods");
			Map<String, Object> line = null;
			for (Map<String, Object> x : lines)
				if (r.s("goods_id").equals(x.get("goods_id")) && "0".equals(x.get("is_comment")))
					line = x;
			if (line == null)
				throw new Fail("该商品已评价");
			double stars = dbl(r.s("goods_stars"));
			if (stars < 1 || stars > 5)
				throw new Fail("请评分");
			st().comments.add(m("comment_id", st().id(), "_userid", uid(u), "type", "1", "goods_id", line.get("goods_id"),
					"goods_title", r.s("goods_title").isEmpty() ? line.get("goods_title") : r.s("goods_title"), "order_id",
					o.get("order_id"), "server_id", r.s("server_id"), "goods_stars", String.valueOf(stars), "server_stars",
					String.valueOf(dbl(r.s("server_stars"))), "discuss", r.s("discuss"), "reply", "", "ctime", Store.now(),
					"mtime", Store.now()));
			line.put("is_comment", "1");
			if (st().all(lines, "is_comment", "0").isEmpty())
				Store.status(o, 5);
			r.msg = "评价成功";
			return "1";
		});
		on("Comment.Comment_an_UserCommentList", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : st().all(st().comments, "_userid", uid(r.user()))) {
				Map<String, Object> v = new LinkedHashMap<>();
				for (String f : "comment_id type goods_id goods_title goods_stars server_stars discuss mtime ctime reply order_id server_id".split(" "))
					v.put(f, String.valueOf(c.getOrDefault(f, "")));
				for (String f : new String[] { "goods_stars", "server_stars" })
					v.put(f, String.valueOf(dbl(v.get(f))));
				l.add(0, v);
			}
			return Backend.page(l, r.num("p", 1), r.num("psize", 10));
		});
		on("Comment.Comment_an_AddRepairComment", r -> {
			Map<String, Object> u = r.user(), o = repair(r, true);
			if (!Integer.valueOf(3).equals(o.get("order_status")))
				throw new Fail("该订单当前不能评价");
			double stars = dbl(r.need("server_stars", "请评分"));
			if (stars < 1 || stars > 5)
				throw new Fail("请评分");
			st().comments.add(m("comment_id", st().id(), "_userid", uid(u), "type", "2", "goods_id", r.s("goods_id"),
					"goods_title", r.s("goods_title").isEmpty() ? o.get("goods_title") : r.s("goods_title"), "order_id",
					o.get("order_id"), "server_id", r.s("server_id"), "server_stars", String.valueOf(stars), "goods_stars",
					"", "discuss", r.s("discuss"), "reply", "", "ctime", Store.now(), "mtime", Store.now()));
			Store.repairStatus(o, 4);
			r.msg = "评价成功";
			return "1";
		});
		// ---- renewals ----------------------------------------------------------------------------------------------
		on("Order.Order_an_UserRenewList", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> x : st().all(st().renewals, "_userid", uid(r.user())))
				if (!Integer.valueOf(2).equals(x.get("renew_status")))
					l.add(0, x);
			int p = Math.max(1, r.num("p", 1)), per = r.num("psize", 10);
			return m("userid", r.s("userid"), "p", p, "psize", String.valueOf(per), "renew_type", r.s("renew_type"), "count",
					String.valueOf(l.size()), "renew_list", Backend.page(l, p, per));
		});
		on("Order.Order_an_RenewInfo", r -> {
			Map<String, Object> x = renewal(r);
			Map<String, Object> info = new LinkedHashMap<>(x);
			info.put("renew_status", String.valueOf(x.get("renew_status")));
			return m("userid", r.s("userid"), "renew_id", x.get("renew_id"), "renew_info", info);
		});
		on("Order.Order_an_UserReneUpdateStatus", r -> {
			Map<String, Object> x = renewal(r);
			if (!"2".equals(r.s("renew_status")))
				throw new Fail("不支持的操作");
			if (!Integer.valueOf(0).equals(x.get("renew_status")))
				throw new Fail("只能取消未支付的续费订单");
			x.put("renew_status", 2);
			int used = (int) dbl(x.get("points"));
			if (used > 0)
				st().points(r.user(), used, "取消续费退还", (String) x.get("renew_time"), "");
			r.msg = "已取消";
			return "1";
		});
		on("Order.Order_an_AddRenewOrder", r -> {
			Map<String, Object> u = r.user();
			String cat = "broadband".equals(r.s("device_type")) ? "16" : "topbox".equals(r.s("device_type")) ? "17" : null;
			if (cat == null)
				throw new Fail("请选择续费类型");
			String account = r.need("account", "请输入设备账号");
			Map<String, Object> pr = null;
			for (Map<String, Object> x : st().all(st().renewProducts, "category", cat))
				if (Math.abs(dbl(x.get("price")) - dbl(r.s("renew_total"))) < 0.005 && r.s("renew_time").equals(x.get("property_name")))
					pr = x;
			if (pr == null)
				throw new Fail("续费产品不存在");
			Map<String, Object> x = st().newRenewal(u, "16".equals(cat) ? "1" : "2", account, (String) pr.get("price"),
					(String) pr.get("property_name"), 0);
			st().message(uid(u), "续费消息", "续费单" + x.get("renew_number") + "已提交，请尽快付款");
			r.msg = "续费订单已生成";
			return x;
		});
		// ---- points ------------------------------------------------------------------------------------------------
		on("Points.Points_an_SignUserPoints", r -> {
			Map<String, Object> u = r.user();
			String type = r.s("type");
			int n;
			String label;
			if ("sign".equals(type)) {
				if (Store.today().equals(u.get("_signed")))
					throw new Fail("今天已经签到过了");
				u.put("_signed", Store.today());
				n = 5;
				label = "每日签到";
			} else if ("register".equals(type)) {
				if ("1".equals(u.get("_reg_points")))
					throw new Fail("注册积分已领取");
				u.put("_reg_points", "1");
				n = 20;
				label = "注册奖励";
			} else if ("share".equals(type)) {
				n = 2;
				label = "分享奖励";
			} else if ("payover".equals(type)) {
				n = 10;
				label = "支付奖励";
			} else {
				throw new Fail("不支持的积分类型");
			}
			st().points(u, n, label, "", "");
			r.msg = "恭喜获得" + n + "积分";
			return m("points", String.valueOf(n));
		});
		on("Points.Points_an_UserPointsList", r -> {
			Map<String, Object> u = r.user();
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> x : st().all(st().ledger, "_userid", uid(u)))
				l.add(0, x);
			int p = Math.max(1, r.num("p", 1));
			return m("points", String.valueOf(st().points(u)), "p", String.valueOf(p), "points_list",
					Backend.page(l, p, r.num("psize", 10)));
		});
		on("Points.Points_an_PointsMallHome", r -> {
			Map<String, Object> u = r.user();
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> g : st().pointsGoods)
				if (r.s("category").isEmpty() || r.s("category").equals(g.get("category")))
					l.add(m("points_goods_id", g.get("points_goods_id"), "goods_title", g.get("goods_title"), "goods_icon",
							g.get("goods_icon"), "use_points", g.get("use_points"), "goods_url", "/page/Points/detail?id="
									+ g.get("points_goods_id"), "is_hot", g.get("is_hot"), "reserve", g.get("reserve"),
							"ctime", g.get("ctime")));
			return m("points", String.valueOf(st().points(u)), "category", st().pointsCats, "hot_sale", l);
		});
		on("Points.Points_an_PointsExchangeGoods", r -> {
			Map<String, Object> u = r.user();
			Map<String, Object> g = st().find(st().pointsGoods, "points_goods_id", r.s("points_goods_id"));
			if (g == null)
				throw new Fail("兑换商品不存在");
			int price = (int) dbl(g.get("use_points")), left = (int) dbl(g.get("reserve"));
			if (left < 1)
				throw new Fail("该商品已兑完");
			if (st().points(u) < price)
				throw new Fail("积分不足");
			g.put("reserve", String.valueOf(left - 1));
			st().points(u, -price, "积分兑换", (String) g.get("goods_title"), (String) g.get("points_goods_id"));
			st().message(uid(u), "积分消息", "您已成功兑换" + g.get("goods_title"));
			r.msg = "兑换成功";
			return m("userid", uid(u), "point", String.valueOf(st().points(u)), "use_points", String.valueOf(price),
					"points_goods_id", g.get("points_goods_id"), "goods_title", g.get("goods_title"));
		});
		// ---- messages, complaints, feedback, broadband account -----------------------------------------------------
		on("Message.Message_an_UserComplaints", r -> {
			Map<String, Object> u = r.user();
			String type = r.need("complain_type", "请选择投诉类型");
			if (!type.matches("[1-4]"))
				throw new Fail("请选择投诉类型");
			st().complaints.add(m("_userid", uid(u), "complain_id", st().id(), "complain_type", type, "complain_content",
					r.need("complain_content", "请填写投诉内容"), "ctime", Store.now()));
			r.msg = "投诉已提交，我们会尽快处理";
			return "1";
		});
		on("Message.Message_an_MessageList", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> x : st().all(st().messages, "_userid", uid(r.user())))
				l.add(0, x);
			int p = Math.max(1, r.num("p", 1));
			List<Object> page = new ArrayList<>();
			for (Map<String, Object> x : Backend.page(l, p, r.num("psize", 10))) { // sent as they were, then seen
				page.add(new LinkedHashMap<>(x));
				x.put("is_read", "0");
			}
			return m("count", String.valueOf(l.size()), "p", String.valueOf(p), "message_list", page);
		});
		on("System.Feedback", r -> {
			Map<String, Object> u = r.user();
			st().feedback.add(m("_userid", uid(u), "content", r.need("content", "请填写反馈内容"), "ctime", Store.now()));
			r.msg = "感谢您的反馈";
			return "1";
		});
		on("Jhl.RegPasswd", r -> {
			Map<String, Object> a = st().find(st().broadband, "account", r.need("account", "宽带账号不存在"));
			if (a == null)
				throw new Fail("宽带账号不存在");
			a.put("password", r.need("password", "请输入新密码"));
			r.msg = "密码修改成功";
			return "1";
		});
		on("Jhl.Jhl_an_UserAccountList", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> a : st().all(st().broadband, "userid", uid(r.user())))
				l.add(m("account", a.get("account"), "password", a.get("password"), "card_num", a.get("card_num")));
			return l;
		});
	}

	static Map<String, Object> renewal(Req r) {
		Map<String, Object> x = st().find(st().renewals, "renew_id", r.need("renew_id", "续费订单不存在"));
		if (x == null || !r.user().get("userid").equals(x.get("_userid")))
			throw new Fail("续费订单不存在");
		return x;
	}
}
