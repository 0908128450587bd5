package com.ibm.esupport.internal.prodinfo.ui.nls;

import org.eclipse.osgi.util.NLS;

/**
 * Translatable messages for messages intended to be seen by developers only.
 * (information messages, doc-less API messages, log messages, etc.)
 *
 */

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.ibm.esupport.internal.prodinfo.ui.nls.messages"; //$NON-NLS-1$

    /* Log messages */

    public static String CategoryLinksSection_UTF_8_encoding_is_not_supported_on_;

    public static String BrowserHyperlinkListener_An_invalid_URL_was_specified_in_a_p_;

    public static String BrowserHyperlinkListener_Could_not_create_an_instance_of_the_;

    public static String ProductInformationView_Could_not_create_image_for_0_;

    public static String ProductInformationView_Could_not_instantiate_the_Update_Ac_;

    static {
        // Fills each public static String field from the bundle entry whose key equals the field
        // name. Renaming a field therefore requires renaming its key in the bundle.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
