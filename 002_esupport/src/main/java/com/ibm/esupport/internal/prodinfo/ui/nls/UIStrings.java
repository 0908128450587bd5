/*
 * Holds the translatable strings shown in the product information UI. When the class is first
 * loaded, NLS fills each public static String field from the ui_strings bundle, matching each
 * field name to a bundle key.
 */
package com.ibm.esupport.internal.prodinfo.ui.nls;

import org.eclipse.osgi.util.NLS;

/**
 * Translatable UI-facing strings.
 * 
 *
 */
public class UIStrings extends NLS {
	/**
	 * Base name of the properties bundle; NLS resolves locale-specific variants of it during
	 * initialization.
	 */
	private static final String BUNDLE_NAME = "com.ibm.esupport.internal.prodinfo.ui.nls.ui_strings"; //$NON-NLS-1$

	/**
	 * Each field name is also its bundle key, so renaming a field means renaming the matching key
	 * in the properties files.
	 */
	public static String FORM_TITLE;
	
	public static String SECTION_NEWS_TITLE;
	public static String SECTION_NEWS_DESCRIPTION;
	public static String SECTION_SKILLS_TITLE;
	public static String SECTION_SKILLS_DESCRIPTION;
	public static String SECTION_PDLINKS_TITLE;
	public static String SECTION_PDLINKS_DESCRIPTION;

	public static String ProdInfoView_Select_product_;

	public static String ProdInfoView_Home_Pag_;

	public static String ProdInfoView_Support_Pag_;

	public static String ProductInformationView_Latest_New_;

	public static String ISARSSViewer_loading_the_latest_news_;

	public static String ISARSSViewer_No_News_currently_availabl_;

	public static String ProductInformationView_Product_Informatio_;

	public static String ProductInformationView_There_are_no_product_add_ons_curren_;

	public static String ProductInformationView_Use_the_Update_Manager_function_to_;

	public static String ProductInformationView_Launch_Update_Wizar_;

	public static String ISARSSViewer_More_;

	public static String BrowserHyperlinkListener_The_system_default_browser_could_no_;

	public static String BrowserHyperlinkListener_An_error_occurred_opening_the_URL_;

	public static String WebResourceManagedForm_Copy_Link_Locatio_;

	

	static {
		// Runs once, on first access to any field, and assigns every field before any caller can
		// read it.
		NLS.initializeMessages(BUNDLE_NAME, UIStrings.class);
	}
}
