package com.ralrilia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrilia.me.utility.ImageTools;
import com.ralrilia.me.utility.YiShuDou;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Test;

/** The rules that the jobs rest on: beans, image downloads and the font lists. */
public class RulesTest extends AppTestBase {

	@Test
	public void beansRoundTripThroughTheirFileAndCannotGoBelowZero() throws Exception {
		assertTrue(YiShuDou.AddDou(12));
		assertEquals("2342ncer", new String(Files.readAllBytes(Paths.get(CARD + "lastdou.txt"))));
		assertEquals(12, YiShuDou.GetLastDou());
		assertFalse(YiShuDou.SubDou(13));
		assertEquals(12, YiShuDou.GetLastDou());
		assertTrue(YiShuDou.SubDou(5));
		assertEquals(7, YiShuDou.GetLastDou());
		assertEquals(0, YiShuDou.decode("abc"));
	}

	@Test
	public void aFailedImageDownloadSavesNothing() throws Exception {
		new ImageTools().saveFile("http://image.example/l1/missing.png", "l1/", "missing.png");
		assertFalse(Files.exists(Paths.get("mnt/sdcard/qianming.me/l1/missing.png")));
	}

	@Test
	public void theSignatureLengthCountsFiveCharactersWithoutASixthField() throws Exception {
		String record = "{\"SignalImage0\":\"a_0.png\",\"SignalImage1\":\"a_1.png\",\"SignalImage2\":\"a_2.png\","
				+ "\"SignalImage3\":\"a_3.png\",\"SignalImage4\":\"a_4.png\"}";
		Files.write(Paths.get(CARD + "Fonts.xml"), ("{\"dtData\":[" + record + "]}").getBytes("UTF-8"));
		assertEquals(5, new ListFactory().GetQianMingLen(CARD + "Fonts.xml"));
	}

	@Test
	public void theXmlListIsSortedByIndexAndFiltersOwnedFonts() throws Exception {
		Files.write(Paths.get(CARD + "Fonts.xml"), OrdersAdsBuyingTest.FONTS_XML.getBytes("UTF-8"));
		ArrayList<ListItem> all = new ListFactory().GetALLListFromXml(CARD + "Fonts.xml");
		assertEquals(3, all.size());
		for (int i = 0; i < 3; i++) {
			assertEquals(i + 1, all.get(i).getIndex());
		}
		assertEquals("楷书签", all.get(1).getItemFontName());
		assertEquals("l1/f2.png", all.get(1).getItemLogoUrl());
		ArrayList<ListItem> owned = new ListFactory().GetListFromXml(CARD + "Fonts.xml");
		assertEquals(1, owned.size());
		assertEquals("行书签", owned.get(0).getItemFontName());
	}
}
