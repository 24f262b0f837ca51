/*
 * Funnels both GET and POST into send, where a null body means GET and a non-null body switches to
 * a form-encoded POST written as UTF-8. Any status other than 200 throws IOException, and so do
 * connect or read timeouts after TIMEOUT milliseconds. The response body is read to the end and
 * decoded as UTF-8.
 */
package com.vellemex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求工具：GET 和 POST（表单参数或请求体），返回响应内容，失败时抛出异常
 */
public class HttpUtil {
	/**
	 * Milliseconds, used for connect and read timeouts here and in BitmapLoader.
	 */
	static final int TIMEOUT = 10000;

	public static String get(String url) throws IOException {
		return send(url, null);
	}

	public static String post(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Null values are sent as empty strings. Entries are joined with & in the map's
			// iteration order, e.g. a=1 and b="x y" give a=1&b=x+y.
			String value = entry.getValue() == null ? "" : entry.getValue();
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		return post(url, body.toString());
	}

	public static String post(String url, String body) throws IOException {
		return send(url, body);
	}

	private static String send(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try {
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(body.getBytes("UTF-8"));
				os.close();
			}
			// Other 2xx codes, such as 201, also throw.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int length;
			while ((length = is.read(b)) != -1) {
				out.write(b, 0, length);
			}
			is.close();
			return out.toString("UTF-8");
		} finally {
			// Runs even when writing, the status check or a read throws.
			conn.disconnect();
		}
	}
}
