/*
 * Checks EncodingUtil's static helpers. The toX conversions and encode re-read a string's bytes in
 * another charset, getEncoding names a string's charset, and checkEncoding names the charset of a
 * page fetched after Network.start has run.
 */
package com.quanovik.gjj.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.quanovik.gjj.utils.EncodingUtil.*;

import com.quanovik.gjj.Network;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncodingUtilTest {

	@Test
	public void conversionsReadTheBytesInTheNamedCharset() throws Exception {
		// Each toX reads the bytes 0x61 0x62 of "ab" as its charset. Single-byte and GBK readings
		// keep "ab", while UTF-16 pairs the two bytes into one char: U+6162 big-endian, U+6261
		// little-endian, and plain UTF-16 with no byte-order mark reads big-endian.
		assertArrayEquals(new String[] { "ab", "ab", "ab", "ab", "\u6162", "\u6261", "\u6162" },
				new String[] { toASCII("ab"), toISO_8859_1("ab"), toUTF_8("ab"), toGBK("ab"),
						toUTF_16BE("ab"), toUTF_16LE("ab"), toUTF_16("ab") });
		assertNull(encode(null, GBK));
		// Each of the three GBK characters takes two bytes, so read as ISO-8859-1 they give six
		// chars. Because ISO-8859-1 maps every byte to exactly one char, the reverse call restores
		// the text.
		String misread = encode("公积金", GBK, ISO_8859_1);
		assertEquals(6, misread.length());
		assertEquals("公积金", encode(misread, ISO_8859_1, GBK));
	}

	@Test
	public void getEncodingTriesUtf8FirstAndGivesNoNameWhenNothingMatches() throws Exception {
		assertEquals("UTF-8", getEncoding("ab"));
		// A lone surrogate matches none of the candidates, so no name comes back.
		assertNull(getEncoding("\uD800"));
	}

	@Test
	public void checkEncodingNamesThePagesCharset() throws Exception {
		Network.start();
		String page = "http://www.gjj-service.example/page/";
		assertEquals("GB2312", checkEncoding(new URL(page + "gbk.html")));
		assertEquals("UTF-8", checkEncoding(new URL(page + "utf8.html")));
		assertNull(checkEncoding(new URL(page + "none.html")));
	}
}
