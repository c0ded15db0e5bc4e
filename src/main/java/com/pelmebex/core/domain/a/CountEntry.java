/*
 * Mutable holder of two objects. Serializing it succeeds only if both values are serializable too.
 */
package com.pelmebex.core.domain.a;

import java.io.Serializable;

/**
 * Untyped pair; the comparators in this package expect first to be a String.
 */
public class CountEntry implements Serializable {
	public Object first;
	public Object second;
	
	public CountEntry() {
	}
	
	public CountEntry(Object f, Object s) {
		first = f;
		second = s;
	}
}
