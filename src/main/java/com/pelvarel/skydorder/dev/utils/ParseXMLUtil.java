/*
 * Reads an update description XML stream with Android's pull parser into a new UpdateInfo, one
 * event at a time until END_DOCUMENT. Only start tags named description, url, url2 and version set
 * fields, each from that element's text; other tags and text are skipped. A tag repeated in the
 * document overwrites the earlier value, and a tag that never appears leaves its field unset.
 */
package com.pelvarel.skydorder.dev.utils;

import android.util.Log;
import android.util.Xml;

import com.pelvarel.skydorder.dev.domain.UpdateInfo;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParseXMLUtil {

    /**
     * 用pull解析器解析服务器返回的xml文件 参数 获得到输入流 xml解析类对象（必须三个参数XmlPullParser parser =
     * Xml.newPullParser();(1.导入org.xmlpull.v1.XmlPullParser java文件2.在需要的页面导入)）
     */

    public static UpdateInfo parseXml(InputStream inStream) throws XmlPullParserException, IOException {
        String attrName = null;// 标记属性名称
        UpdateInfo updateinfo = new UpdateInfo();

        XmlPullParser parser = Xml.newPullParser();
        /*
         * 把整个xml文档对象传到解析的parser类中；
         */
        try {
            // The stream is decoded as UTF-8 whatever encoding the XML declaration names.
            parser.setInput(inStream, "utf-8");
        } catch (XmlPullParserException e1) {

            e1.printStackTrace();
        }
        int type;// 判断解析到的是那个节点
        // 将结点提取出来去判断是那个结点再进一步拿出它的值

        type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    /**
                     * 拿出键值对的值，这种结构需要先拿到属性名称再拿到节点的值
                     */
                    if ("banben".equals(parser.getName())) {
                        attrName = parser.getAttributeValue(attrName,
                                "banben");

                    }
                    if ("description".equals(parser.getName())) {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the following next() moves past that element.
                        updateinfo.setDescription(parser.nextText());
                        System.out.println(updateinfo.getDescription());
                    }
                    if ("url".equals(parser.getName())) {
                        updateinfo.setUrl(parser.nextText());
                        System.out.println(updateinfo.getUrl());
                    }
                    if ("url2".equals(parser.getName())) {
                        updateinfo.setUrl2(parser.nextText());
                    }
                    if ("version".equals(parser.getName())) {
                        updateinfo.setVersion(parser.nextText());
                        System.out.println(updateinfo.getVersion());
                    }

                    break;

            }
            /**
             * 得到下一个事件
             */
            type = parser.next();
        }

        // Logs the three main fields once the whole document has been read.
        Log.i("版本号.....", updateinfo.getVersion());
        Log.i("url....", updateinfo.getUrl());
        Log.i("说明.....", updateinfo.getDescription());
        return updateinfo;
    }
}
