/*
 * Parses an XML stream with SAX and returns the ListItem list that XMLContentHandler built while
 * reading. Any parser setup or parse failure is passed to the caller as an exception.
 */
package com.ralrilia.me.utility;

import com.ralrilia.me.ListItem;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/** 用SAX解析字体XML */
public class SaxReadxml {
	public static ArrayList<ListItem> readXml(InputStream inStream) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// XMLContentHandler compares local names, which only a namespace-aware parser fills in.
		spf.setNamespaceAware(true);
		SAXParser saxParser = spf.newSAXParser();
		XMLContentHandler handler = new XMLContentHandler();
		saxParser.parse(inStream, handler);
		return handler.getFonts();
	}
}
