/*
 * Single helper that turns an optional charset argument into a usable Charset.
 */
package com.pelmebex.core.io;

import java.nio.charset.Charset;

public class CharsetUtils {

	/**
	 * Null stands for the platform's default charset.
	 */
	public static Charset toCharset(Charset charset) {
		return charset == null ? Charset.defaultCharset() : charset;
	}
}
