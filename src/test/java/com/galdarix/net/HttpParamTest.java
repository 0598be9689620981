/*
 * Tests the request thread HttpParam over real sockets. Each callback puts a string on a queue,
 * and outcome() waits up to 15 seconds for the next one. One test posts a login form to the
 * company_login action and expects a completed reply. The other uses a local ServerSocket to send
 * a cut-off body, expecting the exception callback, and then cancels a request that is in flight,
 * expecting the cancelled callback.
 */
package com.galdarix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdarix.AppTest;
import com.galdarix.javabean.Response;
import com.galdarix.net.http.HttpParam;
import com.galdarix.net.http.HttpTaskCallback;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The request thread's outcomes: the form post, a cut body, a cancel. */
public class HttpParamTest extends AppTest {

	/** Records which callback ran, and the body of a completed reply. */
	private final BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();

	/**
	 * A thread-safe queue lets the callbacks report from whatever thread they run on while the
	 * test thread waits.
	 */
	private final HttpTaskCallback callback = new HttpTaskCallback() {
		public void onException(Exception exception) {
			outcomes.add("exception");
		}

		public void onCompleted(Response response) {
			outcomes.add("completed " + response.getJson());
		}

		public void onCancelled() {
			outcomes.add("cancelled");
		}
	};

	private String outcome() throws Exception {
		// poll returns null after 15 seconds with nothing queued, which fails the test with "no
		// outcome".
		String outcome = outcomes.poll(15, TimeUnit.SECONDS);
		assertTrue("no outcome", outcome != null);
		return outcome;
	}

	@Test
	public void formPostReachesTheServer() throws Exception {
		List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("phone", PHONE),
				new BasicNameValuePair("password", PASSWORD));
		new HttpParam("http://jobs.example/service.php?action=company_login", params, HttpParam.HTTP_METHOD_POST_FORM,
				callback).start();
		// Only the start of the reply body is checked: the JSON must begin with a code of 1.
		assertTrue(outcome().startsWith("completed {\"code\":1"));
	}

	@Test
	public void aCutBodyIsAnExceptionAndACancelIsACancel() throws Exception {
		// Port 0 lets the system choose a free port; the server accepts on loopback only, with a
		// backlog of 1.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			String url = "http://127.0.0.1:" + server.getLocalPort() + "/service.php";
			new HttpParam(url, HttpParam.HTTP_METHOD_GET, callback).start();
			try (Socket socket = server.accept()) {
				readRequest(socket.getInputStream());
				OutputStream out = socket.getOutputStream();
				// The headers promise 100 bytes, but only 9 body bytes are sent before the socket
				// closes, so the client's read ends short.
				out.write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"code\":1".getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
			// A body that ends before Content-Length is reached must go to onException, not
			// onCompleted.
			assertEquals("exception", outcome());

			HttpParam request = new HttpParam(url, HttpParam.HTTP_METHOD_GET, callback);
			request.start();
			try (Socket socket = server.accept()) {
				readRequest(socket.getInputStream());
				// Cancel is set after the request reached the server but before any reply is
				// written.
				request.setCancel(true);
				// The client may retry a GET cut off this way: close each retry until it gives up.
				server.setSoTimeout(100);
				String outcome = null;
				// The loop runs at most 100 rounds. Each round closes one retry connection if one
				// arrives, then polls 10 ms for a callback.
				for (int i = 0; outcome == null && i < 100; i++) {
					try {
						server.accept().close();
					} catch (SocketTimeoutException e) {
					}
					outcome = outcomes.poll(10, TimeUnit.MILLISECONDS);
				}
				assertEquals("cancelled", outcome);
			}
		}
	}

	private static void readRequest(InputStream in) throws Exception {
		String head = "";
		// Reads one byte at a time until the blank line that ends the headers; any request body is
		// left unread.
		while (!head.endsWith("\r\n\r\n")) {
			head += (char) in.read();
		}
	}
}
