/*
 * Sends push tags as a broadcast through a lazily created shared instance. It checks the tag count
 * and a one-second send window first, and setTags reports the outcome as a status code rather than
 * throwing.
 */
package com.melvirex.tag;

import android.content.Context;
import android.content.Intent;

public class PushTagManager {
	private static PushTagManager instance;
	/**
	 * 上次发送标签的时间，用于限制1秒内重复设置，默认为0
	 */
	private long lastSendTime = 0;
	private long lastReceiveTime = 0;
	private long lastUpdateTime = 0;
	
	private byte[] cachedBytes = null;
	
	public static PushTagManager getInstance() {
		if (instance == null) {
			instance = new PushTagManager();
		}
		return instance;
	}
	
	/**
	 * 通过广播设置推送标签，每次至多200个标签
	 * @param context 用于发送广播
	 * @param tags 要设置的标签
	 * @return 0 表示成功，20001 标签过多，20002 设置过于频繁，20006 标签为空
	 */
	public int setTags(Context context, PushTag[] tags) {
		if (tags != null) {
			if (tags.length > 200) {
				return 20001;
			}
			// 防止1秒内重复设置
			long now = System.currentTimeMillis();
			// Refuses calls within 1000 ms of the last send. For example, with a last send at 5000
			// and now 5800, 5000 > 4800, so it returns 20002.
			if (lastSendTime > now - 1000) {
				return 20002;
			}
			Intent intent = new Intent("com.igexin.sdk.action.pushmanager");
			intent.putExtra("action", "setTag");
			StringBuffer strb = new StringBuffer();
			for (PushTag tag : tags) {
				strb.append(tag.getName());
				strb.append(",");
			}
			// Drops the trailing comma, so names A and B become "A,B". An empty array sends an
			// empty string and still returns 0.
			if (strb.length() > 0) {
				strb.deleteCharAt(strb.length() - 1);
			}
			intent.putExtra("tags", strb.toString());
			context.sendBroadcast(intent);
			
			// Only a completed broadcast moves the send window; refused calls leave it unchanged.
			lastSendTime = System.currentTimeMillis();
		} else {
			return 20006;
		}
		return 0;
	}
}
