package com.ibm.esupport.client.search.queryspec;

import static org.junit.Assert.assertEquals;

import com.ibm.esupport.client.search.QuerySpec;

import org.junit.Test;

public class QuerySpecLoaderTest {

	/**
	 * The example file gives the keywords, the product with its id, name and versions, and the
	 * services with their categories.
	 */
	@Test
	public void loadsExampleFile() {
		QuerySpec spec = new QuerySpecLoader().load("queryspec-example.xml");
		assertEquals("connection pool", spec.getQueryString());
		assertEquals("SAMPLE01", spec.productConstraints[0].getProductEncoding().getId());
		assertEquals("Sample Application Server", spec.productConstraints[0].getProductEncoding().getName());
		assertEquals("6.0", spec.productConstraints[0].productVersion[0]);
		assertEquals("dBlue", spec.selectedServices[0].getServiceId());
		assertEquals("technote", spec.selectedServices[0].getDocumentCategories()[0].getId());
		assertEquals(0, spec.selectedServices[1].getDocumentCategories().length);
	}
}
