package com.quanovik.gjj.utils;

import info.monitorenter.cpdetector.io.CodepageDetectorProxy;
import info.monitorenter.cpdetector.io.JChardetFacade;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * 字符编码工具
 */
public class EncodingUtil {

	/** 7位 ASCII 字符， 也叫作 ISO646-US、Unicode 字符集的基本拉丁块 */
	public static final String US_ASCII = "US-ASCII";

	/** ISO 拉丁字母表 No.1， 也叫作 ISO-LATIN-1 */
	public static final String ISO_8859_1 = "ISO-8859-1";

	/** 8 位 UCS 转换格式 */
	public static final String UTF_8 = "UTF-8";

	/** 16 位 UCS 转换格式，Big Endian(最低地址存放高位字节)字节顺序 */
	public static final String UTF_16BE = "UTF-16BE";

	/** 16 位 UCS 转换格式，Little-endian(最高地址存放低位字节)字节顺序 */
	public static final String UTF_16LE = "UTF-16LE";

	/** 16 位 UCS 转换格式，字节顺序由可选的字节顺序标记来标识 */
	public static final String UTF_16 = "UTF_16";

	/** 中文超大字符集 */
	public static final String GBK = "GBK";
	
	
	/**
	 * 转换为US-ASCII字符编码
	 * @param msg 转换字符串
	 * @return 转换结果
	 * @throws UnsupportedEncodingException
	 */
	public static String toASCII(String msg) throws UnsupportedEncodingException {
		return encode(msg, US_ASCII);
	}

	/**
	 * 转换为ISO_8859-1字符编码
	 * @param msg 转换字符串
	 * @return 转换结果
	 * @throws UnsupportedEncodingException
	 */
	public static String toISO_8859_1(String msg) throws UnsupportedEncodingException {
		return encode(msg, ISO_8859_1);
	}
	

	/**
	 * 转换为UTF-8字符编码
	 * @param msg 转换字符串
	 * @return 转换结果
	 * @throws UnsupportedEncodingException
	 */
	public static String toUTF_8(String msg) throws UnsupportedEncodingException {
		return encode(msg, UTF_8);
	}

	
	/**
	 * 转换为UTF-16BE字符编码
	 * @param msg 转换字符串
	 * @return 转换结果
	 * @throws UnsupportedEncodingException
	 */
	public static String toUTF_16BE(String msg) throws UnsupportedEncodingException {
		return encode(msg, UTF_16BE);
	}

	/**
	 * 转换为UTF-16LE字符编码
	 * @param msg 转换字符串
	 * @return 转换结果
	 * @throws UnsupportedEncodingException
	 */
	public static String toUTF_16LE(String msg) throws UnsupportedEncodingException {
		return encode(msg, UTF_16LE);
	}

	
	/**
	 * 转换为UTF-16字符编码
	 * @param msg 转换字符串
	 * @return 转换结果
	 * @throws UnsupportedEncodingException
	 */
	public static String toUTF_16(String msg) throws UnsupportedEncodingException {
		return encode(msg, UTF_16);
	}

	
	/**
	 * 转换为GBK字符编码
	 * @param msg 转换字符串
	 * @return 转换结果
	 * @throws UnsupportedEncodingException
	 */
	public static String toGBK(String msg) throws UnsupportedEncodingException {
		return encode(msg, GBK);
	}

	
	/**
	 * 字符编码转换(字符串使用系统默认的字符编码)
	 * @param msg 需要转换的字符串
	 * @param toCharset 转换的字符编码
	 * @return 转换结果
	 * @throws UnsupportedEncodingException
	 */
	public static String encode(String msg, String toCharset) throws UnsupportedEncodingException {
		String str = null;
		if (msg != null) {
			// getBytes() uses the platform default charset, so the result depends on the device;
			// decoding those bytes as another charset can change non-ASCII text.
			byte[] bs = msg.getBytes();
			// An unknown charset name throws UnsupportedEncodingException; a null msg skips this
			// and returns null.
			str = new String(bs, toCharset);
		}
		return str;
	}

	
	/**
	 * 字符编码转换
	 * @param msg 需要转换的字符串
	 * @param fromCharset 原始字符集
	 * @param toCharset 转换的字符集
	 * @return 转换结果
	 * @throws UnsupportedEncodingException
	 */
	public static String encode(String msg, String fromCharset, String toCharset) throws UnsupportedEncodingException {
		String str = null;
		if (msg != null) {
			// The bytes are produced with fromCharset and then read as toCharset, so the text only
			// survives when both charsets map it the same way.
			byte[] bs = msg.getBytes(fromCharset);
			str = new String(bs, toCharset);
		}
		return str;
	}

	
	/**
	 * 验证网页的字符编码是否正确显示
	 * @param url 网页地址
	 * @return 该网页的字符编码
	 */
  public static String checkEncoding(URL url){	
     // getInstance() returns a shared proxy, so each call adds one more JChardet detector to it.
     CodepageDetectorProxy detector = CodepageDetectorProxy.getInstance();
     detector.add(JChardetFacade.getInstance());
     Charset charset = null;
		try {
			// On an IOException the trace is printed and charset stays null, so the method returns
			// null.
			charset = detector.detectCodepage(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
     return charset != null ? charset.name() : null;
	}
  
    /**
     * Tries UTF-8, then ISO-8859-1, then GBK, and returns the first charset whose decode of the
     * default-charset bytes equals the input, or null when none does.
     */
    public static String getEncoding(String data) throws UnsupportedEncodingException {  
    	   String encode = "UTF-8";   
    	   String data1
    	   ;		    	   
    	   //test for utf-8	
    	   data1 = new String(data.getBytes(), encode);
    	   if (data1.equals(data)) {   
    	    	return encode;   
    		}   
    	   
    	   encode = "ISO-8859-1";    
    	   data1 = new String(data.getBytes(), encode);   
    	   if (data1.equals(data)) {   
    	    	return encode;   
    		}   
    	   encode = "GBK";    
    	   data1 = new String(data.getBytes(), encode);   
    	   if (data1.equals(data)) {   
    	    	return encode;   
    		}   
   	   				   				    	
    	// When no candidate matches, there is no charset name to give.
    	return null;   
    	}  
    
    public static void testCharset(String datastr) {		
		try {
			// A null datastr throws NullPointerException here, because only
			// UnsupportedEncodingException is caught.
			String data = datastr;			
			String s = null;
			// 当没有指定字符集,使用默认的系统编码
			s = new String(data.getBytes(), "GBK");
			android.util.Log.v("TestCharset", "****** getBytes() -> GBK ******/n"
					+ s);
			s = new String(data.getBytes("GBK"), "UTF-8");
			android.util.Log.v("TestCharset", "****** GBK -> UTF-8 *******/n"
					+ s);
			s = new String(data.getBytes("GBK"), "ISO-8859-1");
			android.util.Log.v("TestCharset", "****** GBK -> ISO-8859-1 *******/n"
					+ s);
			s = new String(data.getBytes("ISO-8859-1"), "UTF-8");
			android.util.Log.v("TestCharset", "****** ISO-8859-1 -> UTF-8 *******/n"
					+ s);
			s = new String(data.getBytes("ISO-8859-1"), "GBK");
			android.util.Log.v("TestCharset", "****** ISO-8859-1 -> GBK *******/n"
					+ s);
			s = new String(data.getBytes("UTF-8"), "GBK");
			android.util.Log.v("TestCharset", "****** UTF-8 -> GBK *******/n"
					+ s);
			s = new String(data.getBytes("UTF-8"), "ISO-8859-1");
			android.util.Log.v("TestCharset", "****** UTF-8 -> ISO-8859-1 *******/n"
					+ s);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
     
}
