// Stand-in for the promo feed server (an ad service), which can't be had here. The setting
// -Djava.protocol.handler.pkgs=promofeed hands every https address to this handler. It answers from
// stubs/promofeed: on localhost with the file that the path names (the feed's icon), elsewhere with feed.xml.
package promofeed.https;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

	private static final File FOLDER = new File("stubs/promofeed");

	@Override
	protected URLConnection openConnection(URL url) {
		final boolean local = "localhost".equals(url.getHost());
		final File file = local ? new File(FOLDER, new File(url.getPath()).getName()) : new File(FOLDER, "feed.xml");
		return new URLConnection(url) {
			@Override
			public void connect() {
			}

			@Override
			public InputStream getInputStream() throws IOException {
				return new FileInputStream(file);
			}

			@Override
			public String getContentType() {
				// Not image/*: URLConnection.getContent() then gives the plain InputStream.
				return local ? "application/octet-stream" : "text/xml";
			}
		};
	}
}
