/*
 * Checks the view against the sample plug-in's two products in one shared workbench session. The
 * tests run in name order: test3 changes the selected product, so test1 and test2 must see the
 * view as it opens.
 */
package com.ibm.esupport.prodinfo.ui.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The view in the workbench with the sample product plug-in's two products.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProductInformationViewTest {

	/**
	 * One workbench serves all three tests, so a selection made in one test carries over to the
	 * next.
	 */
	@BeforeClass
	public static void start() {
		WorkbenchSession.start(true);
	}

	@AfterClass
	public static void stop() throws Exception {
		WorkbenchSession.stop();
	}

	@Test
	public void test1OpensOnTheFirstProductWithItsLinksAndSections() throws Exception {
		// Waits until this text shows, so the first product's sections have been filled before
		// checking.
		String texts = WorkbenchSession.texts("Alpha release notes");
		assertTrue(texts, texts.indexOf("Combo: Alpha Application Server\n") >= 0);
		assertTrue(texts, texts.indexOf("Home Page -> http://127.0.0.1:8080/alpha/\n") >= 0);
		assertTrue(texts, texts.indexOf("Support Page -> http://127.0.0.1:8080/alpha/support/\n") >= 0);
		assertTrue(texts, texts.indexOf("[Newsgroups]\n") >= 0);
		// A newsgroup is shown with its URL as both text and link, as ProductInformationDescriptor
		// builds it.
		assertTrue(texts, texts.indexOf("news://127.0.0.1/sample.alpha.install -> news://127.0.0.1/sample.alpha.install\n") >= 0);
		assertTrue(texts, texts.indexOf("Getting started with Alpha -> http://127.0.0.1:8080/alpha/tutorial/\n") >= 0);
		assertTrue(texts, texts.indexOf("[Product Documentation]\n") >= 0);
		assertTrue(texts, texts.indexOf("[Latest News]\n") >= 0);
	}

	@Test
	public void test2FeedItemsAreGroupedWithFlashFirst() throws Exception {
		String texts = WorkbenchSession.texts("Logging tips");
		// Headings are searched with the newlines around them so that only whole lines match.
		int flash = texts.indexOf("\nFlash\n");
		int announcements = texts.indexOf("\nAnnouncements\n");
		int tips = texts.indexOf("\nTips\n");
		assertTrue(texts, flash >= 0 && flash < announcements && announcements < tips);
		assertTrue(texts, texts.indexOf("Security alert: update the admin console -> "
				+ "http://127.0.0.1:8080/alpha/news/flash/console.html?id=1&lang=en\n") > flash);
		assertTrue(texts, texts.indexOf("Tuning the connection pool") > tips);
		assertTrue(texts, texts.indexOf("Logging tips") > tips);
		// Feed items without a category must not be shown under any heading.
		assertFalse(texts, texts.indexOf("without a category") >= 0);
	}

	@Test
	public void test3ChoosingTheOtherProductChangesLinksAndSections() throws Exception {
		// Selects the product in the combo and fires a Selection event, as a user would.
		WorkbenchSession.call("select", "Beta Portal");
		String texts = WorkbenchSession.texts("Beta Portal tutorials");
		assertTrue(texts, texts.indexOf("Home Page -> http://127.0.0.1:8080/beta/\n") >= 0);
		assertFalse(texts, texts.indexOf("Support Page") >= 0);
		// indexOf is case-sensitive, so this catches leftover first-product URLs, which contain a
		// lowercase alpha.
		assertFalse(texts, texts.indexOf("alpha") >= 0);
		// ViewProbe skips invisible controls, so a hidden section leaves no heading in the texts.
		assertFalse(texts, texts.indexOf("[Newsgroups]") >= 0);
		assertFalse(texts, texts.indexOf("[Product Documentation]") >= 0);
		assertFalse(texts, texts.indexOf("[Latest News]") >= 0);
		assertTrue(texts, texts.indexOf("[Skill Development]\n") >= 0);
	}
}
