// Stand-in for cpdetector: asks its detectors in turn for a document's charset.
package info.monitorenter.cpdetector.io;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class CodepageDetectorProxy {
	private static final CodepageDetectorProxy INSTANCE = new CodepageDetectorProxy();
	private final List<ICodepageDetector> mDetectors = new ArrayList<ICodepageDetector>();

	public static CodepageDetectorProxy getInstance() {
		return INSTANCE;
	}

	public synchronized boolean add(ICodepageDetector detector) {
		return mDetectors.add(detector);
	}

	/** The first answer of the detectors, in the order they were added, or null. */
	public synchronized Charset detectCodepage(URL url) throws IOException {
		for (ICodepageDetector detector : mDetectors) {
			Charset charset = detector.detectCodepage(url);
			if (charset != null) {
				return charset;
			}
		}
		return null;
	}
}
