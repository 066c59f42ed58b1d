// Backend stand-in (not part of the app): the https side of StubServer. The JVM's https proxy
// setting (https.proxyHost/https.proxyPort) points at a small CONNECT proxy, which tunnels each
// connection to an HttpsServer that answers with StubServer's own handler. Its certificate is made
// by the JDK's keytool for the https hosts the app names, and only the JVM that runs the stand-in
// trusts it (HttpsURLConnection's default socket factory).
package stubserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Makes a key with the JDK's keytool, serves the given handler from an HttpsServer on a free
 * loopback port, and runs a loopback CONNECT proxy that gives each connection a daemon thread and
 * relays its bytes to that server. Once the constructor has run, useAsProxy sends
 * HttpsURLConnection traffic through the proxy and makes it trust the key's certificate; stop
 * closes both servers.
 */
final class TlsTunnel {

	/** The hosts the app asks over https. */
	static final String[] HOSTS = { "api.vendor.example", "misc.api.example", "misc.service.example",
			"sdk.ads.example", "api.weibo.com", "graph.qq.com", "api.weixin.qq.com" };
	private static final char[] PASSWORD = "stubserver".toCharArray();

	private final HttpsServer https;
	private final ServerSocket proxy;
	private final SSLContext client;

	TlsTunnel(HttpHandler handler, Executor executor) throws Exception {
		KeyStore keys = makeKeyStore();
		SSLContext server = SSLContext.getInstance("TLS", "SunJSSE");
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keys, PASSWORD);
		server.init(kmf.getKeyManagers(), null, null);
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		trusted.setCertificateEntry("stubserver", keys.getCertificate("stubserver"));
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
		tmf.init(trusted);
		client = SSLContext.getInstance("TLS", "SunJSSE");
		client.init(null, tmf.getTrustManagers(), null);

		https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(server));
		https.createContext("/", handler);
		https.setExecutor(executor);
		https.start();
		proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			while (!proxy.isClosed()) {
				try {
					Socket s = proxy.accept();
					daemon(() -> tunnel(s));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	/** Points the JVM's https proxy at the tunnel and lets HttpsURLConnection trust the stand-in. */
	void useAsProxy() {
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
		HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
	}

	void stop() {
		https.stop(0);
		try {
			proxy.close();
		} catch (IOException ignored) {
		}
	}

	private static KeyStore makeKeyStore() throws Exception {
		File file = File.createTempFile("stubserver", ".p12");
		file.delete();
		StringBuilder san = new StringBuilder("SAN=dns:localhost");
		for (String host : HOSTS) {
			san.append(",dns:").append(host);
		}
		String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "3650", "-dname", "CN=stubserver", "-ext", san.toString(),
				"-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(PASSWORD))
				.redirectErrorStream(true).start();
		p.getInputStream().transferTo(OutputStream.nullOutputStream());
		if (p.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			keys.load(in, PASSWORD);
		}
		file.delete();
		return keys;
	}

	/** Answers one CONNECT, then copies bytes both ways between the client and the HttpsServer. */
	private void tunnel(Socket client) {
		try {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
				int b = in.read();
				if (b < 0) {
					client.close();
					return;
				}
				head.write(b);
			}
			OutputStream out = client.getOutputStream();
			if (!head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				client.close();
				return;
			}
			// Unlike a real CONNECT proxy, this ignores the host and port in the request line:
			// every tunnel goes to the one local HttpsServer, whose certificate names localhost
			// and all HOSTS.
			Socket target = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			daemon(() -> pump(target, client));
			pump(client, target);
		} catch (IOException e) {
			try {
				client.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static void pump(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException ignored) {
		}
		try {
			from.close();
			to.close();
		} catch (IOException ignored) {
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "stubserver-tls");
		t.setDaemon(true);
		t.start();
	}
}
