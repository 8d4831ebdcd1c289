/*
 * Reads an XML feed in three steps. getXmlFromUrl downloads a URL body as text, getDomElement
 * parses that text into a DOM Document, and getValue reads the text of one descendant element.
 * Failures come back as null from the first two and as "" from getValue rather than as exceptions,
 * so a caller can chain the steps and check each result.
 */
package com.valnetor.autorap.merge.JavaClass;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class XMLParser {

    /**
     * Blocks on the network, so it has to run off the main thread, where Android throws
     * NetworkOnMainThreadException.
     */
    public String getXmlFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            // Any status outside 200 to 299, for example 404 or 500, returns null before the body
            // is read.
            if (code < 200 || code > 299) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                // Reads 4096-byte chunks until read returns -1, so the whole body is held in
                // memory.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // Decoded as UTF-8, whatever charset the response declares.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null return and the caught IOException.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public Document getDomElement(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getValue(Element item, String name) {
        // Searches all descendants in document order, not just direct children, and the first
        // match wins; with no match the result is "".
        NodeList list = item.getElementsByTagName(name);
        if (list.getLength() == 0) {
            return "";
        }
        String text = list.item(0).getTextContent();
        return text == null ? "" : text;
    }
}
