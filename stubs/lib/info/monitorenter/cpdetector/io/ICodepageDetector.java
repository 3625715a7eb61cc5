// Stand-in for cpdetector: something that tells the charset of a document.
package info.monitorenter.cpdetector.io;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

public interface ICodepageDetector {
	/** The charset of the document at url, or null when it cannot tell. */
	Charset detectCodepage(URL url) throws IOException;
}
