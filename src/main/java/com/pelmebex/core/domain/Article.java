/*
 * Maps article JSON records onto plain public-field objects: fromJson copies the id, type, weight
 * and text fields of one object, and parseList applies it to every element of a JSON array string,
 * keeping array order.
 */
package com.pelmebex.core.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Article {
	public int id = 0;
	public int type = 0;
	public int weight = 0;
	public String title = "";
	public String summary = "";
	public String author = "";
	public String source = "";
	public String url = "";
	public String remark = "";
	public String publishTime = "2014-01-01 12:00:00";
	
	public static Article fromJson(JSONObject o) throws JSONException {
		Article article = new Article();
		article.id = JsonUtils.optInt(o, "id", 0);
		article.type = JsonUtils.optInt(o, "type", 0);
		article.weight = JsonUtils.optInt(o, "weight", 0);
		article.author = JsonUtils.optStringOrEmpty(o, "author");
		article.source = JsonUtils.optStringOrEmpty(o, "source");
		article.title = JsonUtils.optStringOrEmpty(o, "title");
		article.url = JsonUtils.optStringOrEmpty(o, "url");
		// The JSON key is publish_time, unlike the field name, and the field's initial value is
		// replaced by whatever optStringOrEmpty returns.
		article.publishTime = JsonUtils.optStringOrEmpty(o, "publish_time");
		return article;
	}
	
	public static ArrayList parseList(String json) throws JSONException {
		// A malformed string or a non-object element makes the JSONArray constructor or
		// getJSONObject throw JSONException, so no partial list is returned.
		JSONArray array = new JSONArray(json);
		ArrayList ar = new ArrayList(array.length());
		for (int i = 0, size = array.length(); i < size; i++)
			ar.add(Article.fromJson(array.getJSONObject(i)));
		
		return ar;
	}
}
