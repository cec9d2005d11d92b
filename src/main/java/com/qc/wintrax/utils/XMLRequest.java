/*
 * Volley request that decodes the reply body as text and hands the listener a pull parser set on
 * it. Parsing runs in parseNetworkResponse on Volley's worker thread, and deliverResponse then
 * passes the result to the listener on the delivery thread.
 */
package com.qc.wintrax.utils;

import android.util.Xml;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;

/**
 * A Volley request whose reply is XML, handed on as a pull parser set on its text.
 */
public class XMLRequest extends Request<XmlPullParser> {
    private final Response.Listener<XmlPullParser> listener;

    public XMLRequest(int method, String url, Response.Listener<XmlPullParser> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<XmlPullParser> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 when the header names
            // none.
            String xml = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            XmlPullParser parser = Xml.newPullParser();
            // The parser sits before the first event; the listener must call next() itself to walk
            // the XML.
            parser.setInput(new StringReader(xml));
            // The cache headers let Volley cache this reply like any other.
            return Response.success(parser, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A charset the platform does not know becomes a ParseError for the error listener.
            return Response.error(new ParseError(e));
        } catch (XmlPullParserException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(XmlPullParser response) {
        listener.onResponse(response);
    }
}
