/*
 * Stand-in for the app's back-end: the "Advert" and "Goods" modules (cities and home adverts, goods list and
 * detail, cart, checkout preview, help questions, renewal packages) and the goods reviews of "Comment".
 */
package backend;

import backend.Backend.Fail;
import backend.Backend.Req;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

import static backend.Backend.on;
import static backend.Store.dbl;
import static backend.Store.m;
import static backend.Store.money;

final class Shop {
	private Shop() {
	}

	static Store st() {
		return Store.get();
	}

	static List<Object> ads(String cityId, String board) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> a : st().adverts)
			if (a.get("city_id").equals(cityId) && a.get("board").equals(board))
				l.add(m("advert_img", a.get("img"), "advert_source", a.get("source"), "bind_source", a.get("bind"),
						"board_type", board));
		return l;
	}

	static boolean inCity(Map<String, Object> g, String cityId) {
		List<?> c = (List<?>) g.get("cities");
		return cityId == null || cityId.isEmpty() || c.isEmpty() || c.contains(cityId);
	}

	static Map<String, Object> item(Map<String, Object> g) {
		return m("content_id", g.get("content_id"), "image_default", ((List<?>) g.get("images")).get(0), "name",
				g.get("name"), "short_message", g.get("short_message"), "price", g.get("price"));
	}

	/** Seconds left until a group-buy's end time. */
	static String secondsLeft(Object end) {
		try {
			long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(String.valueOf(end)).getTime();
			return String.valueOf(Math.max(0, (t - System.currentTimeMillis()) / 1000));
		} catch (ParseException e) {
			return "0";
		}
	}

	/** A goods item on sale; Fail otherwise. */
	static Map<String, Object> onShelf(String id) {
		Map<String, Object> g = st().goods(id);
		if (g == null)
			throw new Fail("商品不存在");
		if (!"1".equals(g.get("is_shelf")))
			throw new Fail("该商品已下架");
		return g;
	}

	static Map<String, Object> cartLine(Map<String, Object> c) {
		Map<String, Object> g = st().goods((String) c.get("_goods_id"));
		return m("cart_id", c.get("cart_id"), "goods_id", g.get("content_id"), "name", g.get("name"), "image_default",
				((List<?>) g.get("images")).get(0), "property", g.get("spec"), "goods_fee", g.get("price"), "goods_num",
				String.valueOf(c.get("_num")), "category", g.get("category"));
	}

	static void register() {
		on("Advert.Advertr_an_AdvertCity", r -> {
			String name = r.need("city", "请选择城市");
			Map<String, Object> c = null;
			for (Map<String, Object> x : st().regions)
				if (x.containsKey("status") && (name.equals(x.get("name")) || (name + "市").equals(x.get("name"))))
					c = x;
			return m("city", name, "city_info", c == null ? m("region_id", "", "status", "0")
					: m("region_id", c.get("id"), "status", c.get("status")));
		});
		on("Advert.Advertr_an_AdvertHomeList", r -> {
			String city = r.s("city_id");
			List<Object> cities = new ArrayList<>();
			for (Map<String, Object> x : st().regions)
				if (x.containsKey("status"))
					cities.add(m("region_id", x.get("id"), "region_name", x.get("name"), "status", x.get("status")));
			return m("advert_carousel", ads(city, "carousel"), "advert_new", ads(city, "new"), "advert_promotion",
					ads(city, "promotion"), "advert_city", cities);
		});
		on("Goods.GoodsLists", r -> {
			String cat = r.s("category_id"), key = r.s("key"), city = r.get("city_id");
			int p = r.num("page", 1), per = r.num("perpage", 10);
			List<Map<String, Object>> normal = new ArrayList<>(), group = new ArrayList<>();
			for (Map<String, Object> g : st().goods) {
				if (!"1".equals(g.get("is_shelf")) || !inCity(g, city) || (!cat.isEmpty() && !cat.equals(g.get("category")))
						|| (!key.isEmpty() && !(g.get("name") + " " + g.get("short_message")).contains(key)))
					continue;
				("1".equals(g.get("group_buy")) ? group : normal).add(item(g));
			}
			return m("normal", Backend.page(normal, p, per), "normal_count", String.valueOf(normal.size()), "groupBuy",
					Backend.page(group, p, per), "groupBuy_count", String.valueOf(group.size()), "categories",
					st().categories);
		});
		on("Goods.GoodsInfo", r -> {
			Map<String, Object> g = st().goods(r.need("content_id", "商品不存在"));
			if (g == null)
				throw new Fail("商品不存在");
			Map<String, Object> cur = new LinkedHashMap<>();
			for (String f : ("content_id category name price price_market is_shelf server_detail property_name stock "
					+ "buy_people").split(" "))
				cur.put(f, g.getOrDefault(f, ""));
			cur.put("image_default", ((List<?>) g.get("images")).get(0));
			cur.put("pic_url", g.get("images"));
			cur.put("related_content", g.get("related_content"));
			cur.put("timestamp", "1".equals(g.get("group_buy")) ? secondsLeft(g.get("group_end")) : "0");
			cur.put("promotion_type", "1".equals(g.get("group_buy")) ? "1" : "0");
			cur.put("is_del", "0");
			List<Object> props = new ArrayList<>();
			for (String pair : ((String) g.get("property_name")).split(",")) {
				String[] kv = pair.split(":", 2);
				props.add(m("cat_name", kv[0], "cat_name_v", kv.length > 1 ? kv[1] : "", "cat_name_array", pair));
			}
			return m("current", cur, "children", new ArrayList<>(), "property", props, "detail_url",
					"/page/Goods/detail?id=" + g.get("content_id"), "tel", st().tel);
		});
		on("Goods.GetCart", r -> {
			List<Object> l = new ArrayList<>();
			List<Map<String, Object>> mine = st().users.containsKey(r.s("userid"))
					? st().all(st().carts, "_userid", r.s("userid")) : new ArrayList<>();
			for (Map<String, Object> c : Backend.page(mine, r.num("page", 1), r.num("perpage", 10)))
				l.add(cartLine(c));
			return m("count", String.valueOf(mine.size()), "info", l);
		});
		on("Goods.AddCart", r -> {
			Map<String, Object> u = r.user();
			Map<String, Object> g = onShelf(r.need("content_id", "商品不存在"));
			Map<String, Object> line = null;
			for (Map<String, Object> c : st().all(st().carts, "_userid", (String) u.get("userid")))
				if (c.get("_goods_id").equals(g.get("content_id")))
					line = c;
			if (line == null)
				st().carts.add(m("cart_id", st().id(), "_userid", u.get("userid"), "_goods_id", g.get("content_id"), "_num", 1));
			else if (!"6".equals(g.get("category"))) // a broadband plan is bought once per line
				line.put("_num", (Integer) line.get("_num") + 1);
			r.msg = "已加入购物车";
			return "1";
		});
		// the app's own "action" field: 1 = delete, 2 = set quantities
		on("Goods.CartAction", r -> {
			String action = r.s("action");
			if ("1".equals(action)) {
				List<String> ids = Arrays.asList(r.need("cart_id", "请选择商品").split(","));
				st().carts.removeIf(c -> ids.contains(c.get("cart_id")));
				r.msg = "删除成功";
			} else if ("2".equals(action)) {
				for (String pair : r.need("num", "请选择商品").split(",")) {
					String[] kv = pair.split(":");
					Map<String, Object> c = st().find(st().carts, "cart_id", kv[0]);
					int n = kv.length > 1 ? (int) dbl(kv[1]) : 0;
					if (c == null || n < 1)
						throw new Fail("商品数量有误");
					c.put("_num", n);
				}
				r.msg = "修改成功";
			} else {
				throw new Fail("不支持的操作");
			}
			return "1";
		});
		on("Goods.GoodsSettle", r -> {
			Map<String, Object> u = r.user();
			List<Object> lines = new ArrayList<>();
			double total = 0;
			if (r.get("content_id") != null && !r.s("content_id").isEmpty()) {
				Map<String, Object> g = onShelf(r.s("content_id"));
				Map<String, Object> l = cartLine(m("cart_id", "", "_goods_id", g.get("content_id"), "_num", 1));
				lines.add(l);
				total += dbl(g.get("price"));
			} else {
				for (String id : r.need("cart_id", "请选择商品").split(",")) {
					Map<String, Object> c = st().find(st().carts, "cart_id", id);
					if (c == null || !u.get("userid").equals(c.get("_userid")))
						throw new Fail("购物车商品不存在");
					onShelf((String) c.get("_goods_id"));
					Map<String, Object> l = cartLine(c);
					lines.add(l);
					total += dbl(l.get("goods_fee")) * (Integer) c.get("_num");
				}
			}
			Map<String, Object> a = st().find(st().addresses, "consignee_id", r.s("add_id"));
			if (a == null || !u.get("userid").equals(a.get("_userid")))
				a = st().find(st().all(st().addresses, "_userid", (String) u.get("userid")), "is_default", "1");
			Map<String, Object> addr = a == null ? m("consignee_id", "", "name", "", "mobile", "", "area", "", "address", "")
					: m("consignee_id", a.get("consignee_id"), "name", a.get("name"), "mobile", a.get("mobile"), "area",
							a.get("area"), "address", a.get("address"));
			return m("total", money(total), "point", String.valueOf(st().points(u)), "rate", st().rate, "city_id",
					u.get("city_id"), "agents_id", "1", "community_id", u.get("community_id"), "region_community_id",
					u.get("community_id"), "address", addr, "goods", lines);
		});
		on("Goods.GetQuestionCategory", r -> m("catagory", st().questionCats));
		on("Goods.QuestionList", r -> {
			if (r.get("question_id") != null) {
				if (st().find(st().questions, "question_id", r.s("question_id")) == null)
					throw new Fail("问题不存在");
				return m("url", "/page/Question/detail?id=" + r.s("question_id"));
			}
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> q : st().all(st().questions, "category_id", r.s("category_id")))
				l.add(m("question_id", q.get("question_id"), "question", q.get("question")));
			return m("content", l);
		});
		on("Goods.RenewCategory", r -> m("category", st().renewCats));
		on("Goods.Renew", r -> {
			if (st().find(st().renewCats, "category_id", r.s("category_id")) == null)
				throw new Fail("续费类别不存在");
			return m("content", st().all(st().renewProducts, "category", r.s("category_id")));
		});
		on("Comment.Comment_an_GoodsCommentList", r -> {
			List<Map<String, Object>> all = new ArrayList<>(), love = new ArrayList<>(), medium = new ArrayList<>(),
					rubbish = new ArrayList<>();
			for (Map<String, Object> c : st().all(st().comments, "goods_id", r.s("goods_id"))) {
				if (!"1".equals(c.get("type")))
					continue;
				Map<String, Object> u = st().users.get(c.get("_userid"));
				Map<String, Object> v = m("comment_id", c.get("comment_id"), "avatar", u == null ? "avatar" : u.get("avatar"),
						"username", u == null ? "用户" : u.get("nickname"), "mtime", c.get("mtime"), "goods_stars",
						c.get("goods_stars"), "discuss", c.get("discuss"));
				if (c.get("reply") != null && !"".equals(c.get("reply")))
					v.put("reply", c.get("reply"));
				all.add(0, v);
				double s = dbl(c.get("goods_stars"));
				(s >= 4 ? love : s >= 2 ? medium : rubbish).add(0, v);
			}
			if (all.isEmpty())
				throw new Fail("暂无评价");
			String type = r.s("comment_type");
			List<Map<String, Object>> l = "love".equals(type) ? love : "medium".equals(type) ? medium
					: "rubbish".equals(type) ? rubbish : all;
			int p = r.num("p", 1), per = r.num("psize", 10);
			return m("count", String.valueOf(l.size()), "count_love", String.valueOf(love.size()), "count_medium",
					String.valueOf(medium.size()), "count_rubbish", String.valueOf(rubbish.size()), "p", String.valueOf(p),
					"goods_id", r.s("goods_id"), "psize", String.valueOf(per), "comment_type", type, "comment_list",
					Backend.page(l, p, per));
		});
	}
}
