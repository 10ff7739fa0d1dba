/*
 * Builds an application/x-www-form-urlencoded body from a map, sends it with HttpURLConnection and
 * reads the reply back as text in the same charset. submitPostData runs the whole exchange:
 * getRequestData encodes the pairs, the fixed-length body is written and its stream closed, and
 * readStream collects the answer only after a 200 status.
 */
package com.syranor.crash;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking form POST used to upload crash logs; call it off the UI thread.
 */
public final class CrashHttp {

	/**
	 * Milliseconds, used for both the connect and the read timeout, so each phase can block for up
	 * to 15 s.
	 */
	private static final int TIMEOUT = 15000;

	private CrashHttp() {
	}

	/**
	 * Posts params url-encoded in the given charset to url and returns the response body, or ""
	 * when the request fails or the server answers with an error status.
	 */
	public static String submitPostData(String url, Map<String, String> params, String encode) {
		HttpURLConnection conn = null;
		try {
			// The body is encoded first so that its byte length is known. An unknown charset
			// throws UnsupportedEncodingException, which is an IOException, so the call returns
			// "".
			byte[] body = getRequestData(params, encode).getBytes(encode);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encode);
			// Exactly body.length bytes must then be written to the output stream.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
				out.flush();
			} finally {
				out.close();
			}
			// Any other status, including other 2xx codes such as 201 or 204, ends with "".
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return readStream(conn.getInputStream(), encode);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return "";
	}

	private static String getRequestData(Map<String, String> params, String encode) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// A null value is sent as empty, e.g. {a=null, b=x} gives "a=&b=x"; pair order
				// follows the map's iteration order.
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(URLEncoder.encode(entry.getKey(), encode)).append('=')
						.append(URLEncoder.encode(value, encode));
			}
		}
		return sb.toString();
	}

	private static String readStream(InputStream in, String encode) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			// Copies in 1 KB chunks until read returns -1, then decodes all bytes at once, so
			// multi-byte characters split across chunks stay whole.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return new String(out.toByteArray(), encode);
		} finally {
			in.close();
		}
	}
}
