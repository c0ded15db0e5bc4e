package com.pelmebex.core.io;

import java.io.Serializable;
import java.io.Writer;

/**
 * Backed by an unsynchronized StringBuilder, so one thread should write at a time. Text stays
 * readable after close().
 */
public class StringBuilderWriter extends Writer implements Serializable {

	/** The underlying builder */
	private final StringBuilder builder;

	/**
	 * Construct a new {@link StringBuilder} instance with default capacity.
	 */
	public StringBuilderWriter() {
		this.builder = new StringBuilder();
	}

	/**
	 * Construct a new {@link StringBuilder} instance with the specified
	 * capacity.
	 * 
	 * @param capacity
	 *            The initial capacity of the underlying {@link StringBuilder}
	 */
	public StringBuilderWriter(final int capacity) {
		this.builder = new StringBuilder(capacity);
	}

	/**
	 * Append a single character to this Writer.
	 * 
	 * @param value
	 *            The character to append
	 * @return This writer instance
	 */
	@Override
	public Writer append(final char value) {
		builder.append(value);
		return this;
	}

	/**
	 * Append a character sequence to this Writer.
	 * 
	 * @param value
	 *            The character sequence to append
	 * @return This writer instance
	 */
	@Override
	public Writer append(final CharSequence value) {
		// A null value appends the text "null", while the write methods skip null.
		builder.append(value);
		return this;
	}

	/**
	 * Append a portion of a character sequence to the {@link StringBuilder}.
	 * 
	 * @param value
	 *            The character sequence to append
	 * @param start
	 *            The index of the first character
	 * @param end
	 *            The index of the first character to exclude
	 * @return This writer instance
	 */
	@Override
	public Writer append(final CharSequence value, final int start, final int end) {
		builder.append(value, start, end);
		return this;
	}

	/**
	 * Closing this writer has no effect.
	 */
	@Override
	public void close() {
	}

	/**
	 * Flushing this writer has no effect.
	 */
	@Override
	public void flush() {
	}

	/**
	 * Write a String to the {@link StringBuilder}.
	 * 
	 * @param value
	 *            The value to write
	 */
	@Override
	public void write(final String value) {
		// Null is silently skipped instead of throwing.
		if (value != null) {
			builder.append(value);
		}
	}

	/**
	 * Write a portion of a character array to the {@link StringBuilder}.
	 * 
	 * @param value
	 *            The value to write
	 * @param offset
	 *            The index of the first character
	 * @param length
	 *            The number of characters to write
	 */
	@Override
	public void write(final char[] value, final int offset, final int length) {
		// Null is skipped, but a bad offset or length still throws from StringBuilder.append.
		if (value != null) {
			builder.append(value, offset, length);
		}
	}

	/**
	 * Return the contents of the underlying builder.
	 * 
	 * @return The text written so far
	 */
	@Override
	public String toString() {
		return builder.toString();
	}
}
