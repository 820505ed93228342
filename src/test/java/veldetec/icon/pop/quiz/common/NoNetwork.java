/*
 * Replaces the JVM-wide default ProxySelector. URL connections to any host other than localhost or
 * a 127. address then fail inside select, before any real connection is made. The previous
 * selector is not kept, so the change lasts for the rest of the run once install is called.
 */
package veldetec.icon.pop.quiz.common;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the app's icon downloads (launch house ad, guess over) off the network: any connection
 * to a host outside this machine fails at once, inside the download's own error path.
 */
public class NoNetwork {

	public static void install() {
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				String host = uri.getHost();
				// A URI with no host is rejected along with any outside host.
				if ("localhost".equals(host) || (host != null && host.startsWith("127."))) {
					return Collections.singletonList(Proxy.NO_PROXY);
				}
				// Throwing from select makes the connection attempt fail at once, so the download
				// takes its own failure path.
				throw new IllegalArgumentException("no network in tests: " + uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
	}
}
