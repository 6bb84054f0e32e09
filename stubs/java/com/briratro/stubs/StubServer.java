/*
 * Stand-in for the app's server http://www.app.example, which cannot be had (see stubs/README.md):
 * a small HTTP server on 127.0.0.1:80 (stubs/hosts points the server's name there). It computes the
 * answers of /ajax/Get_PhoneBanner, Get_PhoneMain, Get_PhonePublish and Get_Version from the
 * catalogue in stubs/data and the request, and serves the item pages and pictures the data names
 * and the about page of stubs/aboutus.
 */
package com.briratro.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

	private static final int PAGE_SIZE = 10;
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static File dir;
	private static JsonArray banners, goods, publishs;
	private static JsonElement version;

	/**
	 * Starts the server once per JVM (the folder comes from -Dstubs.dir); later calls do nothing.
	 * The mark is a system property, since Robolectric may load this class once per sandbox.
	 */
	public static synchronized void start() throws IOException {
		if (System.getProperty("stubs.started") != null) {
			return;
		}
		dir = new File(System.getProperty("stubs.dir", "stubs"));
		banners = read("banner.json").getAsJsonArray();
		goods = read("goods.json").getAsJsonArray();
		publishs = read("publish.json").getAsJsonArray();
		version = read("version.json");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/ajax/", StubServer::ajax);
		server.createContext("/detail/", StubServer::detail);
		server.createContext("/pic/", StubServer::file);
		server.createContext("/aboutus/", StubServer::file);
		server.start();
		System.setProperty("stubs.started", "true");
	}

	private static JsonElement read(String name) throws IOException {
		try (Reader reader = Files.newBufferedReader(new File(dir, "data/" + name).toPath())) {
			return JsonParser.parseReader(reader);
		}
	}

	/** {"Error":{},"Result":{"List":…}} for a request it can serve, else {"Msg":…}. */
	private static void ajax(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		Map<String, String> params = new HashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
			}
		}
		JsonObject body = new JsonObject();
		try {
			if (query == null || !("&" + query + "&").contains("&accesstype=phoneprot&")) {
				throw new IllegalArgumentException("不支持的访问方式");
			}
			JsonElement list;
			switch (ex.getRequestURI().getPath()) {
			case "/ajax/Get_PhoneBanner":
				list = banners;
				break;
			case "/ajax/Get_PhoneMain":
				list = page(goods, "ContentId", params, "type", "category");
				break;
			case "/ajax/Get_PhonePublish":
				list = page(publishs, "VoteId", params, "type", "mall");
				break;
			case "/ajax/Get_Version":
				list = version;
				break;
			default:
				throw new IllegalArgumentException("没有这个接口");
			}
			JsonObject result = new JsonObject();
			result.add("List", list);
			body.add("Error", new JsonObject());
			body.add("Result", result);
		} catch (IllegalArgumentException e) {
			body.addProperty("Msg", e.getMessage());
		}
		send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
	}

	/**
	 * The items that carry the requested filter value (type 0 is all; a value no item carries is
	 * unknown), newest first (highest id), page pageindex of 10; a page past the end is empty.
	 */
	private static JsonArray page(JsonArray items, String id, Map<String, String> params, String... filters) {
		int page = number(params, "pageindex");
		if (page < 1) {
			throw new IllegalArgumentException("pageindex从1开始：" + page);
		}
		String filter = null;
		int value = 0;
		for (String f : filters) {
			if (params.containsKey(f)) {
				filter = f;
				value = number(params, f);
			}
		}
		boolean all = filter == null || filter.equals("type") && value == 0;
		List<JsonObject> hits = new ArrayList<>();
		for (JsonElement e : items) {
			if (all || e.getAsJsonObject().get(filter).getAsInt() == value) {
				hits.add(e.getAsJsonObject());
			}
		}
		if (hits.isEmpty() && !all) {
			throw new IllegalArgumentException("不支持的" + filter + "：" + value);
		}
		hits.sort(Comparator.comparingLong((JsonObject o) -> o.get(id).getAsLong()).reversed());
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) {
			JsonObject item = hits.get(i).deepCopy();
			for (String f : filters) {
				item.remove(f);
			}
			list.add(item);
		}
		return list;
	}

	private static int number(Map<String, String> params, String key) {
		try {
			return Integer.parseInt(params.get(key));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(key + "不是数字：" + params.get(key));
		}
	}

	/** The item page a Con_Url or PPTUrl names: /detail/goods/{ContentId} or /detail/publish/{VoteId}. */
	private static void detail(HttpExchange ex) throws IOException {
		String[] path = ex.getRequestURI().getPath().split("/");
		boolean isGoods = path[2].equals("goods");
		for (JsonElement e : isGoods ? goods : publishs) {
			JsonObject o = e.getAsJsonObject();
			if (o.get(isGoods ? "ContentId" : "VoteId").getAsString().equals(path[3])) {
				String title = o.get(isGoods ? "Title" : "VoteTitle").getAsString();
				String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
						+ title + "</h3><img src=\"" + o.get(isGoods ? "PicUrl" : "ImgUrl").getAsString()
						+ "\" width=\"100%\"><p>" + o.get("MallName").getAsString() + " <a href=\""
						+ o.get("CPS_Url").getAsString() + "\">去购买</a></p></body></html>";
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
				return;
			}
		}
		send(ex, 404, "text/plain; charset=utf-8", "没有这个商品".getBytes(UTF_8));
	}

	/** A picture of stubs/pic or the about page of stubs/aboutus. */
	private static void file(HttpExchange ex) throws IOException {
		File file = new File(dir, ex.getRequestURI().getPath());
		if (file.isFile()) {
			send(ex, 200, file.getName().endsWith(".html") ? "text/html; charset=utf-8" : "image/png",
					Files.readAllBytes(file.toPath()));
		} else {
			send(ex, 404, "text/plain; charset=utf-8", "没有这个文件".getBytes(UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
