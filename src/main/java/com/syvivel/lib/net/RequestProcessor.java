package com.syvivel.lib.net;

import com.syvivel.lib.util.log.Logger;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * Runs each submitted request on the executor: the subclass names the URL, method and body, the
 * server's answer goes to handleResponse, and the result reaches the request's ResponseListener.
 * A request cancelled through cancel() ends at its ResultCallback instead.
 */
public abstract class RequestProcessor implements RequestDispatcher {

	private static final String TAG = "RequestProcessor";

	/**
	 * The one setting that points every processor URL at another host: "host:port" (for example
	 * 127.0.0.1:8080), from the system property syvivel.edge.host. Unset, the URLs stand.
	 */
	public static final String EDGE_HOST_PROPERTY = "syvivel.edge.host";

	private final Executor executor;

	protected RequestProcessor(Executor executor) {
		this.executor = executor;
	}

	public abstract Runnable createTask(Request request);

	public abstract String getUrl(int action, Object param);

	/**
	 * The EdgeServer takes its forms by POST; a processor that says nothing else posts.
	 */
	public String getMethod(int action, Object param) {
		return "POST";
	}

	public abstract HttpEntity getBody(int action, Object param);

	protected abstract void handleResponse(Request request, String content, ResponseData response);

	@Override
	public void submit(Request request) {
		executor.execute(createTask(request));
	}

	@Override
	public void cancel(Request request, ResultCallback callback) {
		RequestManager.getInstance().register(request, callback);
	}

	public void execute(Request request) {
		process(request);
	}

	public void executeRequest(Request request) {
		process(request);
	}

	public void processRequest(Request request) {
		process(request);
	}

	/**
	 * Sends the request and hands on the result, on the calling thread.
	 */
	public void process(Request request) {
		if (request.isCancelled()) {
			RequestManager.getInstance().notifyAndRemove(request);
			return;
		}
		ResponseData response = new ResponseData();
		int action = request.getPriority();
		try {
			String content = send(edgeUrl(getUrl(action, request)), getMethod(action, request), getBody(action, request));
			if (content != null) {
				handleResponse(request, content, response);
			}
		} catch (IOException e) {
			Logger.debugWithThrowable(TAG, "request " + action + " failed", e);
		} catch (RuntimeException e) {
			Logger.debugWithThrowable(TAG, "response " + action + " not understood", e);
		}
		if (request.isCancelled()) {
			RequestManager.getInstance().markCompleted(request);
			RequestManager.getInstance().notifyAndRemove(request);
		} else if (request.getListener() != null) {
			request.getListener().onResponse(request, response);
		}
	}

	/** The url with its host replaced by the EDGE_HOST_PROPERTY setting, where it is set. */
	public static String edgeUrl(String url) {
		String host = System.getProperty(EDGE_HOST_PROPERTY);
		if (url == null || host == null || host.length() == 0) {
			return url;
		}
		return url.replaceFirst("^(https?://)[^/]+", "$1" + host);
	}

	/**
	 * Returns the body of a 2xx answer, or null for any other status.
	 */
	private static String send(String url, String method, HttpEntity body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod(method == null ? "GET" : method);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				try {
					body.writeTo(out);
				} finally {
					out.close();
				}
			}
			int status = connection.getResponseCode();
			if (status / 100 != 2) {
				Logger.info(TAG, "HTTP " + status + " from " + url);
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					bytes.write(buffer, 0, n);
				}
				return bytes.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
