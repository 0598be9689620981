// Stand-in for the app's backend, which can't be had here: service.php on jobs.example, api.example and
// jobs-app.example (shared/API.md), the SMS gateway on sms.example, and the files both serve. One small HTTP server on
// 127.0.0.1:80 with one in-memory Store seeded from the data files under /backend/; stubs/hosts maps the host names here.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.UploadContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

public final class Backend {

	private static HttpServer server;
	private static Store store = new Store();

	private Backend() {
	}

	/** Starts the server and keeps running. */
	public static void main(String[] args) throws InterruptedException {
		start();
		new CountDownLatch(1).await();
	}

	/** Starts the server on 127.0.0.1:80 once; later calls do nothing. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", Backend::handle);
		server.setExecutor(Executors.newCachedThreadPool(task -> {
			Thread thread = new Thread(task, "backend");
			thread.setDaemon(true);
			return thread;
		}));
		// The server's dispatcher thread takes the daemon state of the thread that starts it.
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Drops every change and reloads the seed data. */
	public static synchronized void reset() {
		store = new Store();
	}

	/** The texts the SMS gateway was asked to send to that phone, oldest first. */
	public static synchronized List<String> smsTexts(String phone) {
		return new ArrayList<>(store.sms.getOrDefault(phone, new ArrayList<>()));
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new HashMap<>();
			Map<String, FileItem> uploads = new HashMap<>();
			form(exchange.getRequestURI().getRawQuery(), params);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/")) {
				multipart(exchange, type, params, uploads);
			} else {
				form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			}
			if (path.equals("/service.php")) {
				Map<String, Object> reply;
				synchronized (Backend.class) {
					reply = Service.call(store, params, uploads);
				}
				send(exchange, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/send")) {
				send(exchange, 200, "text/plain; charset=utf-8", sms(params).getBytes(StandardCharsets.UTF_8));
			} else {
				byte[] file;
				synchronized (Backend.class) {
					file = path.startsWith("/uploads/") ? store.files.get(path.substring("/uploads/".length())) : null;
				}
				if (file == null) {
					send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, contentType(path), file);
				}
			}
		} catch (RuntimeException | FileUploadException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	/** The SMS gateway: keeps a text for an 11-digit phone and answers stat=100, else stat=101. */
	private static synchronized String sms(Map<String, String> params) {
		String phone = params.getOrDefault("phone", "");
		String text = params.getOrDefault("text", "");
		if (!phone.matches("\\d{11}") || text.isEmpty()) {
			return "stat=101&message=refused";
		}
		// Unlike a real SMS gateway, nothing is delivered to a phone here. The text is only kept
		// in the store, where smsTexts reads it back, and stat=100 is answered.
		store.sms.computeIfAbsent(phone, key -> new ArrayList<>()).add(text);
		return "stat=100&message=sent";
	}

	private static void form(String body, Map<String, String> params) {
		if (body == null || body.isEmpty()) {
			return;
		}
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			String name = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static void multipart(HttpExchange exchange, String type, Map<String, String> params,
			Map<String, FileItem> uploads) throws FileUploadException {
		String length = exchange.getRequestHeaders().getFirst("Content-Length");
		UploadContext request = new UploadContext() {
			@Override
			public String getCharacterEncoding() {
				return "UTF-8";
			}

			@Override
			public long contentLength() {
				return length == null ? -1 : Long.parseLong(length);
			}

			@Override
			@Deprecated
			public int getContentLength() {
				return (int) contentLength();
			}

			@Override
			public String getContentType() {
				return type;
			}

			@Override
			public InputStream getInputStream() {
				return exchange.getRequestBody();
			}
		};
		DiskFileItemFactory factory = new DiskFileItemFactory();
		factory.setSizeThreshold(Integer.MAX_VALUE);
		for (List<FileItem> items : new FileUpload(factory).parseParameterMap(request).values()) {
			for (FileItem item : items) {
				if (item.isFormField()) {
					params.put(item.getFieldName(), new String(item.get(), StandardCharsets.UTF_8));
				} else {
					uploads.put(item.getFieldName(), item);
				}
			}
		}
	}

	private static String contentType(String path) {
		if (path.endsWith(".png")) {
			return "image/png";
		}
		if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		return path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
