/*
 * Checks the view in a workbench started without the sample product folder, where it shows a
 * notice instead of a product chooser.
 */
package com.ibm.esupport.prodinfo.ui.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The view in a workbench where no plug-in contributes a product.
 */
public class NoProductsPanelTest {

	@BeforeClass
	public static void start() {
		WorkbenchSession.start(false);
	}

	@AfterClass
	public static void stop() throws Exception {
		WorkbenchSession.stop();
	}

	@Test
	public void showsThePanelThatPointsToTheUpdateFunction() throws Exception {
		// Polls the window until the Update Manager text appears, waiting up to a minute.
		String texts = WorkbenchSession.texts("Update Manager");
		assertTrue(texts, texts.indexOf("[Product Information]\n") >= 0);
		assertTrue(texts, texts.indexOf("There are no product add-ons currently installed.\n") >= 0);
		assertTrue(texts, texts.indexOf("Use the Update Manager function of Workbench to find and install product add-ons.\n") >= 0);
		// The absence of a Combo line shows that no product chooser was made.
		assertFalse(texts, texts.indexOf("Combo:") >= 0);
	}
}
