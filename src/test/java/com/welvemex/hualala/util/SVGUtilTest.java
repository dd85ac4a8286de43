/*
 * Renders a poster with SVGUtil.convertImg and checks that the shop and code names replace the
 * template texts and that four QR groups are drawn. The four groups hold the code plain, mirrored
 * across, mirrored down and turned, each as a grid of use elements that zxing's Decoder can read
 * back. poster writes to a temporary file and returns the top-level g elements in template order.
 * grid maps each use element's x and y back to a module index. A last check feeds process and
 * processText groups that lack the child they look for.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.qrcode.decoder.Decoder;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SVGUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The text that every QR group must decode to.
	 */
	static final String URL = "https://m.example.com/shop/1088/table?code=A12";
	/**
	 * The area each QR group replaces, 200 wide at (100, 150); its fill reappears as the module
	 * colour.
	 */
	static final String RECT = "<rect x=\"100\" y=\"150\" width=\"200\" height=\"180\" fill=\"#1a1a1a\" rx=\"1\"/>";

	/** Groups in template order: shop name, code name, then the four QR groups. */
	List<Element> poster() throws Exception {
		String svg = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<svg xmlns=\"http://www.w3.org/2000/svg\" "
				+ "xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\"400\" height=\"600\">"
				+ "<rect x=\"0\" y=\"0\" width=\"400\" height=\"600\" fill=\"#fff\"/>"
				+ "<g id=\"店铺名称\"><text x=\"200\" y=\"60\">示例店铺</text></g>"
				+ "<g id=\"码名称_1\"><g><text x=\"200\" y=\"500\">桌号</text></g></g>"
				+ "<g id=\"二维码\">" + RECT + "</g><g id=\"左转二维码\">" + RECT + "</g>"
				+ "<g id=\"右转二维码\">" + RECT + "</g><g id=\"反向二维码\">" + RECT + "</g></svg>";
		File target = new File(tmp.getRoot(), "poster.svg");
		// convertImg returns the path it wrote.
		assertEquals(target.getPath(), SVGUtil.convertImg(svg.getBytes(StandardCharsets.UTF_8), target.getPath(),
				"A12桌", URL, "老王面馆"));
		// convertImg writes with the platform charset, so it is read back the same way.
		return new SAXReader().read(new FileReader(target)).getRootElement().elements("g");
	}

	static String written(String s) {
		// The round trip through the platform charset degrades the expected text the same way the
		// written file does, so the checks hold on platforms that cannot encode these characters.
		return new String(s.getBytes(Charset.defaultCharset()), Charset.defaultCharset());
	}

	/** The module grid drawn by a QR group, [row][column]. */
	static boolean[][] grid(Element g) {
		// A 33 × 33 grid is the size of a version 4 QR code (17 + 4 × 4).
		boolean[][] m = new boolean[33][33];
		for (Element use : (List<Element>) g.elements("use")) {
			// Modules lie 5 apart starting at 117.5, so x = 117.5 gives column 0 and x = 122.5
			// gives column 1; the int cast truncates.
			int x = (int) ((Double.parseDouble(use.attributeValue("x")) - 117.5) / 5);
			int y = (int) ((Double.parseDouble(use.attributeValue("y")) - 157.5) / 5);
			m[y][x] = true;
		}
		return m;
	}

	@Test
	public void posterGetsNamesAndScannableCode() throws Exception {
		List<Element> g = poster();
		assertEquals(written("老王面馆"), g.get(0).element("text").getText());
		assertEquals(written("A12桌"), g.get(1).element("g").element("text").getText());
		Element def = g.get(2).element("defs").element("rect");
		// Each module square is 5.5 wide while the modules are 5 apart.
		assertEquals("5.5", def.attributeValue("width"));
		assertEquals("#1a1a1a", def.attributeValue("fill"));
		// The square's id is "p-" followed by the group's id.
		assertEquals(written("p-二维码"), def.attributeValue("id"));

		// The Decoder reads the grid as [row][column], which is how grid fills it.
		DecoderResult qr = new Decoder().decode(grid(g.get(2)));
		assertEquals(URL, qr.getText());
		assertEquals("M", qr.getECLevel());
		// The URL's bytes come out as one byte segment, compared in ISO-8859-1.
		assertArrayEquals(URL.getBytes(StandardCharsets.ISO_8859_1), qr.getByteSegments().get(0));
		// no ECI header: the caller's bytes go out plain (modifier 1; an ECI header gives 2)
		assertEquals(1, qr.getSymbologyModifier());
	}

	@Test
	public void turnedGroupsMirrorTheCode() throws Exception {
		List<Element> g = poster();
		boolean[][] plain = grid(g.get(2)), left = grid(g.get(3)), right = grid(g.get(4)), back = grid(g.get(5));
		for (int y = 0; y < 33; y++) {
			for (int x = 0; x < 33; x++) {
				// The left group reverses columns, the right group reverses rows, and the back
				// group reverses both.
				assertEquals(plain[y][32 - x], left[y][x]);
				assertEquals(plain[32 - y][x], right[y][x]);
				assertEquals(plain[32 - y][32 - x], back[y][x]);
			}
		}
	}

	@Test
	public void groupsWithoutTheirChildStayUnchanged() throws Exception {
		// The QR group holds a circle instead of a rect, and the text sits one level deeper than
		// processText looks.
		Element g = DocumentHelper.parseText("<g id=\"二维码\"><circle r=\"3\"/><g><text>旧</text></g></g>")
				.getRootElement();
		SVGUtil.process(g, URL, false, false);
		SVGUtil.processText(g, "新");
		// Neither call changes the XML.
		assertEquals("<g id=\"二维码\"><circle r=\"3\"/><g><text>旧</text></g></g>", g.asXML());
	}
}
