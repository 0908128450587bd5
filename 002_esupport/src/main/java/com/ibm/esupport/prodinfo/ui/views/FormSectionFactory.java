package com.ibm.esupport.prodinfo.ui.views;

import com.ibm.esupport.prodinfo.WebResourcesLogger;

/**
 * A factory for creating the various web resource form sections.
 * 
 *
 */
public class FormSectionFactory {

	/** One of the section type constants */
	public static final int NEWSGROUP_TYPE = 0;

	/**
	 * Each constant is matched in createSection. A new section type needs both a constant and a
	 * case there.
	 */
	public static final int SKILLS_TYPE = 1;

	public static final int PD_TYPE = 2;

	public static final int RSS_TYPE = 3;

	/**
	 * @param type
	 *            one of the section type constants
	 * @return the form section created, or null for an unknown type
	 */
	public static WebResourceFormSection createSection(int type) {

		WebResourcesLogger.logger.finer("Creating a form section for type: " + type); //$NON-NLS-1$

		WebResourceFormSection section = null;
		switch (type) {
			case NEWSGROUP_TYPE : {
				section = new NewsgroupFormSection();
				break;
			}
			case SKILLS_TYPE : {
				section = new SkillsFormSection();
				break;
			}
			case PD_TYPE : {
				section = new PDFormSection();
				break;
			}
			case RSS_TYPE : {
				section = new RSSFeedSection();
				break;
			}
			// Unknown types fall through to this branch, so the method returns null and callers
			// must check for it.
			default :
		}
		return section;
	}
}
