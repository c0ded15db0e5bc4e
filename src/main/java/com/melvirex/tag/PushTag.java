/*
 * Serializable holder for one push tag name, read when tags are joined for sending.
 */
package com.melvirex.tag;

import java.io.Serializable;

/**
 * 推送标签
 */
public class PushTag implements Serializable {
	/**
	 * 推送标签名称
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
