// Stand-in for the game's map-pack server (see README): a small HTTP server on this machine that
// serves the files under stubs/mapserver (one folder per downloadable map page). The game finds it
// through the system property "mapserver"; the start command and the tests start it.
package mapserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

public class MapServer {
	/** The system property with the server's address, e.g. http://localhost:8080/; NetData reads it. */
	public static final String ADDRESS = "mapserver";
	/** The folder whose files are served, relative to the working folder. */
	static final File ROOT = new File("stubs/mapserver");

	static HttpServer server;

	/**
	 * Serves on the host and port of the "mapserver" property, or, without it, on a free port of this
	 * machine, which the property then names.
	 */
	public static void start() throws IOException {
		String address = System.getProperty(ADDRESS);
		String host = address == null ? "localhost" : new URL(address).getHost();
		server = HttpServer.create(new InetSocketAddress(host, address == null ? 0 : new URL(address).getPort()), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(ROOT, exchange.getRequestURI().getPath());
				byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
				exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				exchange.close();
			}
		});
		server.start();
		System.setProperty(ADDRESS, "http://" + host + ":" + server.getAddress().getPort() + "/");
		System.out.println("map server " + System.getProperty(ADDRESS));
	}

	/** Stops serving at once; the address stays, so downloads from it now fail. */
	public static void stop() {
		server.stop(0);
	}
}
