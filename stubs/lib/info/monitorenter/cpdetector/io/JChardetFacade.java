// Stand-in for cpdetector: detects a document's charset with jchardet.
package info.monitorenter.cpdetector.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;

import org.mozilla.intl.chardet.nsDetector;
import org.mozilla.intl.chardet.nsICharsetDetectionObserver;
import org.mozilla.intl.chardet.nsPSMDetector;

public class JChardetFacade implements ICodepageDetector {
	private static final JChardetFacade INSTANCE = new JChardetFacade();

	public static JChardetFacade getInstance() {
		return INSTANCE;
	}

	public Charset detectCodepage(URL url) throws IOException {
		final String[] reported = new String[1];
		nsDetector detector = new nsDetector(nsPSMDetector.ALL);
		detector.Init(new nsICharsetDetectionObserver() {
			public void Notify(String charset) {
				reported[0] = charset;
			}
		});
		boolean ascii = true, done = false;
		InputStream in = url.openStream();
		try {
			byte[] buf = new byte[4096];
			int n;
			while (!done && (n = in.read(buf)) != -1) {
				if (ascii) {
					ascii = detector.isAscii(buf, n);
				}
				if (!ascii) {
					done = detector.DoIt(buf, n, false);
				}
			}
		} finally {
			in.close();
		}
		detector.DataEnd();
		if (ascii) {
			return Charset.forName("US-ASCII");
		}
		String name = reported[0];
		if (name == null) {
			String[] probable = detector.getProbableCharsets();
			name = probable.length > 0 ? probable[0] : null;
		}
		try {
			return name == null ? null : Charset.forName(name);
		} catch (IllegalArgumentException e) {
			return null; // "nomatch" or a name Java does not know
		}
	}
}
