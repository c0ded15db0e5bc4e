package com.pelmebex.core.io;

import com.pelmebex.core.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;

public class IOUtils {

    /**
     * The system directory separator character.
     */
    public static final char separatorChar = File.separatorChar;

    /**
     * The system line separator string.
     */
    public static final String lineSeparator;

    static {
        // Takes the separator from println() itself, so it matches what PrintWriter writes.
        // Reading it before close works because close has no effect on this writer.
        final StringBuilderWriter buf = new StringBuilderWriter(4);
        final PrintWriter out = new PrintWriter(buf);
        out.println();
        lineSeparator = buf.toString();
        out.close();
    }

    /**
     * Unconditionally close a <code>Closeable</code>.
     * <p>
     * Equivalent to {@link Closeable#close()}, except any exceptions will be ignored.
     * This is typically used in finally blocks.
     * <p>
     * Example code:
     * <pre>
     *   Closeable closeable = null;
     *   try {
     *       closeable = new FileReader("foo.txt");
     *       // process closeable
     *       closeable.close();
     *   } catch (Exception e) {
     *       // error handling
     *   } finally {
     *       IOUtils.closeQuietly(closeable);
     *   }
     * </pre>
     * 
     * @param closeable
     *            the object to close, may be null or already closed
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    /**
     * Unconditionally close an <code>InputStream</code>.
     * <p>
     * Equivalent to {@link InputStream#close()}, except any exceptions will be
     * ignored. This is typically used in finally blocks.
     * <p>
     * Example code:
     * 
     * <pre>
     * byte[] data = new byte[1024];
     * InputStream in = null;
     * try {
     * 	in = new FileInputStream(&quot;foo.txt&quot;);
     * 	in.read(data);
     * 	in.close(); // close errors are handled
     * } catch (Exception e) {
     * 	// error handling
     * } finally {
     * 	IOUtils.closeStreamQuietly(in);
     * }
     * </pre>
     * 
     * @param input
     *            the InputStream to close, may be null or already closed
     */
    public static void closeStreamQuietly(InputStream input) {
        closeQuietly(input);
    }

    /**
     * Unconditionally close an <code>OutputStream</code>.
     * <p>
     * Equivalent to {@link OutputStream#close()}, except any exceptions will be
     * ignored. This is typically used in finally blocks.
     * <p>
     * Example code:
     * 
     * <pre>
     * byte[] data = &quot;Hello, World&quot;.getBytes();
     * 
     * OutputStream out = null;
     * try {
     * 	out = new FileOutputStream(&quot;foo.txt&quot;);
     * 	out.write(data);
     * 	out.close(); // close errors are handled
     * } catch (Exception e) {
     * 	// error handling
     * } finally {
     * 	IOUtils.closeOutputQuietly(out);
     * }
     * </pre>
     * 
     * @param output
     *            the OutputStream to close, may be null or already closed
     */
    public static void closeOutputQuietly(OutputStream output) {
        closeQuietly(output);
    }

	public static long copyReaderLong(Reader input, Writer output) throws IOException {
		return copyReaderBuffered(input, output, new char[4096]);
	}

	public static int copyReaderInt(Reader input, Writer output) throws IOException {
		long count = copyReaderLong(input, output);
		// The copy has already finished at this point. -1 only signals a count past
		// Integer.MAX_VALUE.
		if (count > Integer.MAX_VALUE) { return -1; }
		return (int) count;
	}


	/**
	 * Copy chars from a <code>Reader</code> to a <code>Writer</code> using a
	 * supplied buffer.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a
	 * <code>BufferedReader</code>.
	 * 
	 * @param input
	 *            the <code>Reader</code> to read from
	 * @param output
	 *            the <code>Writer</code> to write to
	 * @param buffer
	 *            the buffer to be used for the copy
	 * @return the number of characters copied
	 * @throws NullPointerException
	 *             if the input or output is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static long copyReaderBuffered(Reader input, Writer output, char[] buffer) throws IOException {
		long count = 0;
		int n;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	public static String readToString(InputStream input, Charset charset) throws IOException {
		StringBuilderWriter sw = new StringBuilderWriter();
		copyToWriter(input, sw, charset);
		return sw.toString();
	}

	public static void copyToWriter(InputStream input, Writer output, Charset inputEncoding) throws IOException {
		// The reader wraps input but is not closed, so the caller still owns and closes the
		// stream.
		InputStreamReader in = new InputStreamReader(input,  CharsetUtils.toCharset(inputEncoding));
		copyReaderInt(in, output);
	}

    /**
     * Reads all remaining bytes of the given stream.
     *
     * @param input the stream to read from
     * @return the bytes read
     * @throws IOException if an I/O error occurs
     */
    public static byte[] readBytes(final InputStream input) throws IOException {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        // The int count is ignored, so streams over 2 GB still return every byte, as far as memory
        // allows.
        copyStreamInt(input, sink);
		return sink.toByteArray();
    }

    /**
     * Get the contents of a <code>InputStream</code> as a String
     * using the default character encoding of the platform.
     * <p>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedInputStream</code>.
     * 
     * @param input
     *            the <code>InputStream</code> to read from
     * @return the requested String
     * @throws NullPointerException
     *             if the input is null
     * @throws IOException
     *             if an I/O error occurs
     */
    public static  String readStringDefault(InputStream input) throws IOException {
        return readToString(input, Charset.defaultCharset());
    }


	public static long copyStreamLong(InputStream input, OutputStream output) throws IOException {
		return copyStreamBuffered(input, output, new byte[4096]);
	}

	public static  int copyStreamInt(InputStream input, OutputStream output) throws IOException {

		long count = copyStreamLong(input, output);
	    // The copy has already finished at this point. -1 only signals a count past
	    // Integer.MAX_VALUE.
	    if (count > Integer.MAX_VALUE) {
	        return -1;
	    }
	    return (int) count;

	}

	/**
	 * Copy bytes from an <code>InputStream</code> to an
	 * <code>OutputStream</code> using a supplied buffer.
	 * <p>
	 * This method buffers the input internally, so there is no need to use a
	 * <code>BufferedInputStream</code>.
	 * 
	 * @param input
	 *            the <code>InputStream</code> to read from
	 * @param output
	 *            the <code>OutputStream</code> to write to
	 * @param buffer
	 *            the buffer to use for the copy
	 * @return the number of bytes copied
	 * @throws NullPointerException
	 *             if the input or output is null
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public static long copyStreamBuffered(InputStream input, OutputStream output, byte[] buffer) throws IOException {
		long count = 0;
		int n;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	/**
	 * Read the content of the given {@link URI} as a {@link String} using the
	 * platform's default charset.
	 * 
	 * @param uri
	 *            {@link URI} to read
	 * @return The content of the URI as a {@link String}.
	 * @throws IOException
	 * @throws NullPointerException
	 *             if the input is null.
	 * @see URI#toURL()
	 */
	public static String readUri(final URI uri) throws IOException {
		// Logs the full URI, query string included.
		Logger.debug("request", "Requesting " + uri.toString());
		return readUriWithCharset(uri, Charset.defaultCharset());
	}

	/**
	 * Read the content of the given {@link URI} as a {@link String}.
	 * 
	 * @param uri
	 *            {@link URI} to read
	 * @param encoding
	 *            The charset to use
	 * @return The content of the {@link URI}.
	 * @throws NullPointerException
	 *             if the input is null.
	 * @throws IOException
	 *             if an I/O error occurs.
	 * @see #readUrlWithCharset(URL, Charset)
	 */
	public static String readUriWithCharset(final URI uri, Charset encoding) throws IOException {
		return readUrlWithCharset(uri.toURL(), CharsetUtils.toCharset(encoding));
	}

	/**
	 * Read the content of the given {@link URL} as a {@link String} using the
	 * platform's default charset.
	 * 
	 * @param url
	 *            {@link URL} to read
	 * @return The content of the URL as a {@link String}.
	 * @throws NullPointerException
	 *             if the input is null.
	 * @throws IOException
	 *             if an I/O error occurs.
	 * @see #readUrlWithCharset(URL, Charset)
	 */
	public static String readUrl(final URL url) throws IOException {
		return readUrlWithCharset(url, Charset.defaultCharset());
	}

	/**
	 * Read the content of the given {@link URL} as a {@link String}.
	 * 
	 * @param url
	 *            {@link URL} to read
	 * @param encoding
	 *            The charset to use
	 * @return The content of the URL as a {@link String}.
	 * @throws NullPointerException
	 *             if the input is null.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	public static String readUrlWithCharset(final URL url, final Charset encoding) throws IOException {
		// This method opens the stream and closes it in finally, even when decoding throws.
		InputStream in = url.openStream();
		try {
			return readToString(in, encoding);
		} finally {
			in.close();
		}
	}
    
}
