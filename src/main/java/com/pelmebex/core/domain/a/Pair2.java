package com.pelmebex.core.domain.a;

import java.io.Serializable;

/**
 * Untyped pair; the comparators in this package expect first to be a String.
 */
public class Pair2 implements Serializable {
	public Object first;
	public Object second;
	
	public Pair2() {
	}
	
	public Pair2(Object f, Object s) {
		first = f;
		second = s;
	}
}
