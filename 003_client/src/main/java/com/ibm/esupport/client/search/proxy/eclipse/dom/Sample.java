/*
 * Builds a small hits document in memory with one topic whose five attributes are each set to
 * their own name, saves it to a file, then loads that file with a new factory and prints the first
 * topic's attributes. The iHitsFactory and iHits fields are shared by every method here. They are
 * null on a new Sample, so createNewInstance or loadExistingInstance must run before createhits,
 * createtopic or printhits.
 */
package com.ibm.esupport.client.search.proxy.eclipse.dom;

// ==================================================================================
//	Description:	Generated Sample.java
// ==================================================================================

public class Sample {
	hitsFactory iHitsFactory;
	
	hits iHits;
	
	void createhits () {
		// Stores the topic at index 0, the same slot printhits later reads back.
		iHits.setTopic(0, createtopic("topic"));
	}
	void printhits () {
		printtopic(iHits.getTopic(0));
	}
	topic createtopic (String name) {
		com.ibm.esupport.client.search.proxy.eclipse.dom.topic iTopic = iHitsFactory.createtopic(name);
		return inittopic(iTopic);
	}
	topic inittopic (topic iTopic) {
		iTopic.setHref("href");
		iTopic.setLabel("label");
		iTopic.setScore("score");
		iTopic.setToc("toc");
		iTopic.setToclabel("toclabel");

		return iTopic;
	}
	void printtopic (com.ibm.esupport.client.search.proxy.eclipse.dom.topic iTopic) {
		System.out.println(iTopic.getHref());
		System.out.println(iTopic.getLabel());
		System.out.println(iTopic.getScore());
		System.out.println(iTopic.getToc());
		System.out.println(iTopic.getToclabel());
	}

	void createNewInstance (String filename) {
		iHitsFactory = new com.ibm.esupport.client.search.proxy.eclipse.dom.hitsFactory();
		// Both paths set the package name before any create or load call, but only the create path
		// sets a DTD file name and encodings before saving.
		iHitsFactory.setPackageName("com.ibm.esupport.client.search.proxy.eclipse.dom");
		iHitsFactory.setDTDFileName("eclipse_help_results.dtd");
		iHitsFactory.setEncoding("UTF8");
		iHitsFactory.setEncodingTag("UTF-8");
		// The root's type name and element name are both hits, and createhits fills it before save
		// writes the file.
		iHits = iHitsFactory.createRoot("hits");
		createhits();
		iHitsFactory.save(filename);
	}
	
	void loadExistingInstance (String filename) {
		iHitsFactory = new com.ibm.esupport.client.search.proxy.eclipse.dom.hitsFactory();
		iHitsFactory.setPackageName("com.ibm.esupport.client.search.proxy.eclipse.dom");
		// If the file cannot be opened, loadDocument returns null and printhits then throws a
		// NullPointerException on the null root.
		iHits = iHitsFactory.loadDocument(filename);
		printhits();
	}
	
	public static void main(String[] args) {
		Sample s = new Sample();
		// writes a sample document to the path below and reads it back
		s.createNewInstance("D:/wsad/esupport/dev/eSC Multi-Search/conf/schema/eclipse_help_resultsSample.xml");
		s.loadExistingInstance("D:/wsad/esupport/dev/eSC Multi-Search/conf/schema/eclipse_help_resultsSample.xml");
	}
}
