package com.pelmebex.core.domain;

// class used to hold a pair of data
public class StringPair {
	public String first;
	public String second;
	/**
	 * Both fields are public and mutable, and either may be null.
	 */
	public StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}
}
