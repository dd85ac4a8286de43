/*
 * Fills an SVG template with shop-specific content and writes it to a file. convertImg parses the
 * bytes and finds groups by id prefix; processText replaces text in the text groups. For the QR
 * groups, process replaces the group's first rect with one module rect placed in <defs> plus a
 * <use> for each dark module. The four QR group kinds differ only in the two flags that reverse
 * column and row order, and the target path is returned.
 */
package com.welvemex.hualala.util;

import com.swetake.util.Qrcode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class SVGUtil {
	public static void process(Element element, String text, boolean wInverse, boolean hInverse) {
		Qrcode qrcodeHandler = new Qrcode();
        qrcodeHandler.setQrcodeErrorCorrect('M');
        qrcodeHandler.setQrcodeEncodeMode('B');
        // Byte mode with medium error correction and version 4 is requested; the layout below uses
        // codeOut.length, the side of the returned grid, and the text bytes come from the platform
        // default charset.
        qrcodeHandler.setQrcodeVersion(4);
        byte[] contentBytes = text.getBytes();
		boolean[][] codeOut = qrcodeHandler.calQrcode(contentBytes);
		boolean rectFound = false;
		Iterator layerIter = element.elementIterator();
		Element layerElement = null;
		while (layerIter.hasNext()) {
			layerElement = (Element) layerIter.next();
			
			if ("rect".equals(layerElement.getName())) {
				rectFound = true;
				break;
			}
		}
		
		// With no rect in the group there is nothing to size the code from, so the group is left
		// unchanged.
		if (!rectFound) {
			return;
		}

		// Rect coordinates are cut to three significant digits, rounding down, e.g. "12.75"
		// becomes 12.7.
		MathContext mc = new MathContext(3, RoundingMode.DOWN);
		BigDecimal x = new BigDecimal(layerElement.attributeValue("x"), mc);
		BigDecimal y = new BigDecimal(layerElement.attributeValue("y"), mc);
		BigDecimal width = new BigDecimal(layerElement.attributeValue("width"), mc);
		BigDecimal height = new BigDecimal(layerElement.attributeValue("height"), mc);
		BigDecimal len = new BigDecimal(codeOut.length);
		BigDecimal half = new BigDecimal(2);

		// The step is the shorter rect side divided by the grid side, rounded to a whole number,
		// and each module is drawn 0.5 larger so neighbours overlap, e.g. a 100 by 120 rect and a
		// 33 grid give step 3 and size 3.5.
		BigDecimal size = width.min(height).divide(len, 0, RoundingMode.HALF_UP)
				.add(new BigDecimal("0.5"));

		BigDecimal offset = size.subtract(new BigDecimal("0.5"));

		// Centres the grid in the rect, e.g. width 100 with 33 steps of 3 moves x by (100-99)/2 =
		// 0.5.
		x = x.add(width.subtract(offset.multiply(len)).divide(half, mc));
		y = y.add(height.subtract(offset.multiply(len)).divide(half, mc));
		String sizeStr = size.toString();

		Element defsElement = element.addElement("defs");
		Element rectElement = defsElement.addElement("rect");

		// Styling attributes of the template rect are copied to the shared module rect, but
		// identity and geometry are not; each <use> supplies its own position.
		HashSet<String> exceptAttrNames = new HashSet<String>();

		exceptAttrNames.add("id");
		exceptAttrNames.add("x");
		exceptAttrNames.add("y");
		exceptAttrNames.add("width");
		exceptAttrNames.add("height");
		Iterator attrIter = layerElement.attributeIterator();
		while (attrIter.hasNext()) {
			Attribute attr = (Attribute) attrIter.next();

			if (exceptAttrNames.contains(attr.getQualifiedName())) {
				continue;
			}

			rectElement.addAttribute(attr.getQualifiedName(), attr.getValue());
		}

		rectElement.addAttribute("width", sizeStr);
		rectElement.addAttribute("height", sizeStr);

		String elementID = "p-" + element.attributeValue("id");
		rectElement.addAttribute("id", elementID);
		// The template rect is removed so only the generated modules are drawn.
		element.remove(layerElement);
		BigDecimal xOffset = x;
		BigDecimal yOffset = y;

		// The outer index walks columns along x and the inner one rows along y; an inversion flag
		// walks its index from the end, mirroring the code on that axis while positions still
		// advance from the top left.
		for (int i = wInverse ? codeOut.length - 1 : 0, iStop = wInverse ? -1
				: codeOut.length; wInverse ? i > iStop : i < iStop; i += (wInverse ? -1
				: 1)) {

			for (int j = hInverse ? codeOut.length - 1 : 0, jStop = hInverse ? -1
					: codeOut.length; hInverse ? j > jStop : j < jStop; j += (hInverse ? -1
					: 1)) {

					if (codeOut[i][j]) {
						Element itemElement = element.addElement("use");
						itemElement.addAttribute("x", xOffset.toString());
						itemElement.addAttribute("y", yOffset.toString());
						itemElement.addAttribute("xlink:href", "#" + elementID);
					}
					// y advances for every cell, dark or not, and resets to the top after each
					// column.
					yOffset = yOffset.add(offset);
				
			}

			xOffset = xOffset.add(offset);
			yOffset = y;
		}

	}
	
	public static void processText(Element element, String text) {
		Iterator layerIter = element.elementIterator();
		Element layerElement = null;
		while (layerIter.hasNext()) {
			layerElement = (Element) layerIter.next();

			// Every direct child text element gets the same text; deeper ones are not reached.
			if ("text".equals(layerElement.getName())) {
				layerElement.setText(text);
			}
		}
	}
	
	public static String convertImg(byte[] src, String target, String content, String url, String shopName) throws Exception {
		SAXReader xmlReader = new SAXReader(false);
		// Loading of an external DTD is turned off, so parsing does not fetch one.
		xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// 禁止解析外部实体
		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		InputStream is = new ByteArrayInputStream(src);
		Document doc = xmlReader.read(is);
		Element root = doc.getRootElement();
		String nameSpaceUri = root.getNamespaceURI();

		Map<String, String> map = new HashMap<String, String>(); 
		map.put("nameSpace", nameSpaceUri);
		// Binds the prefix nameSpace to the root's namespace so the prefixed queries below can
		// match namespaced elements; a document with no namespace uses the unprefixed queries
		// instead.
		xmlReader.getDocumentFactory().setXPathNamespaceURIs(map);  

		List<Element> shopNameTexts = null;
		List<Element> codeNameTexts = null;
		List<Element> rect = null;
		List<Element> leftRect = null;
		List<Element> rightRect = null;
		List<Element> reverseRect = null;
		if (nameSpaceUri != null && nameSpaceUri.length() > 0) {
			// Each matched text or rect hands its parent element to the processors below.
			shopNameTexts = doc.selectNodes("/svg/nameSpace:g[starts-with(@id,'店铺名称')]//nameSpace:text");
			codeNameTexts = doc.selectNodes("/svg/nameSpace:g[starts-with(@id,'码名称')]//nameSpace:text");
			rect = doc.selectNodes("/svg/nameSpace:g[starts-with(@id,'二维码')]//nameSpace:rect");
			leftRect = doc.selectNodes("/svg/nameSpace:g[starts-with(@id,'左转二维码')]//nameSpace:rect");
			rightRect = doc.selectNodes("/svg/nameSpace:g[starts-with(@id,'右转二维码')]//nameSpace:rect");
			reverseRect = doc.selectNodes("/svg/nameSpace:g[starts-with(@id,'反向二维码')]//nameSpace:rect");
		}
		else {
			shopNameTexts = doc.selectNodes("/svg/g[starts-with(@id,'店铺名称')]//text");
			codeNameTexts = doc.selectNodes("/svg/g[starts-with(@id,'码名称')]//text");
			rect = doc.selectNodes("/svg/g[starts-with(@id,'二维码')]//rect");
			leftRect = doc.selectNodes("/svg/g[starts-with(@id,'左转二维码')]//rect");
			rightRect = doc.selectNodes("/svg/g[starts-with(@id,'右转二维码')]//rect");
			reverseRect = doc.selectNodes("/svg/g[starts-with(@id,'反向二维码')]//rect");
		}
		
		if (shopNameTexts != null) {
			for (Element e : shopNameTexts) {
				processText(e.getParent(), shopName);
			}
		}	

		if (codeNameTexts != null) {
			for (Element e : codeNameTexts) {
				processText(e.getParent(), content);
			}
		}	
		
		if (rect != null) {
			for (Element e : rect) {
				// The two flags (columns, rows) passed in these loops are what distinguish the
				// four QR group kinds.
				process(e.getParent(), url, false, false);
			}
		}	
		
		if (leftRect != null) {
			for (Element e : leftRect) {
				process(e.getParent(), url, true, false);
			}
		}
		
		if (rightRect != null) {
			for (Element e : rightRect) {
				process(e.getParent(), url, false, true);
			}
		}
		
		if (reverseRect != null) {
			for (Element e : reverseRect) {
				process(e.getParent(), url, true, true);
			}
		}

		// Any existing file at target is deleted and the whole document is written in its place.
		File oldFile = new File(target);
		if (oldFile.exists()) {
			oldFile.delete();
		}
		XMLWriter writer =  new XMLWriter(new FileWriter(target));   
		writer.write(doc); 
		writer.close();  
		return target;
	}
}
