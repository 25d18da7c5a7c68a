/*
 * Returns the text of the first element with a given name in an XML string, or null if there is
 * none; for example "code" in <root><code>1</code></root> gives "1".
 */
package com.vellaza.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * 说明：解析接口返回的xml
 * */
public class AnalysisXML {
	/** 返回第一个tag节点的文字，没有该节点返回null */
	public String paramXml(String xml, String tag) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next())
				if (type == XmlPullParser.START_TAG && tag.equals(parser.getName()))
					return parser.nextText();
		} catch (Exception e) {
			// Malformed XML, or a match that holds child elements, ends up here and also gives
			// null.
			e.printStackTrace();
		}
		return null;
	}
}
