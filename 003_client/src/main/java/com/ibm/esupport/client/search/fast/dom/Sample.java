/*
 * Builds a sample result-set document in which every value is the literal name of the field it
 * fills, saves it to a file, then reads the file back and prints the values. The two fields are
 * shared state: createNewInstance and loadExistingInstance each make a new RESULTSETFactory and
 * set the root. Every create method, createRESULTSET and printRESULTSET rely on those fields being
 * set first. Building runs top-down from createRESULTSET through createQUERYTRANSFORMS and
 * createRESULT into the child create and init methods, and printing walks the same tree through
 * the print methods.
 */
package com.ibm.esupport.client.search.fast.dom;

public class Sample {

  /**
   * Used by every create method; it is null until createNewInstance or loadExistingInstance
   * assigns it, so calling a create method earlier throws NullPointerException.
   */
  RESULTSETFactory iRESULTSETFactory;
  /**
   * The root that createRESULTSET fills and printRESULTSET reads; each createNewInstance or
   * loadExistingInstance call replaces it.
   */
  RESULTSET iRESULTSET;

  /**
   * The init methods for simple types write the element's own name as its text, so CATEGORY gets
   * the text "CATEGORY", and return the same object.
   */
  CATEGORY initCATEGORY(CATEGORY iCATEGORY) {
    iCATEGORY.updateElementValue("CATEGORY");
    return iCATEGORY;
  }

  /**
   * The print methods for simple types write the element's text to standard output, one line each.
   */
  void printCATEGORY(CATEGORY iCATEGORY) {
    System.out.println(iCATEGORY.getElementValue());
    return;
  }

  DATE initDATE(DATE iDATE) {
    iDATE.updateElementValue("DATE");
    return iDATE;
  }

  void printDATE(DATE iDATE) {
    System.out.println(iDATE.getElementValue());
    return;
  }

  DESCRIPTION initDESCRIPTION(DESCRIPTION iDESCRIPTION) {
    iDESCRIPTION.updateElementValue("DESCRIPTION");
    return iDESCRIPTION;
  }

  void printDESCRIPTION(DESCRIPTION iDESCRIPTION) {
    System.out.println(iDESCRIPTION.getElementValue());
    return;
  }

  /**
   * The create methods for complex types ask the shared factory for an element with the given
   * name, then pass it through the matching init method; here init sets nothing, so the element
   * comes back with no content set by this class.
   */
  DESTINATION createDESTINATION(String name) {
    DESTINATION iDESTINATION = iRESULTSETFactory.createDESTINATION(name);
    return initDESTINATION(iDESTINATION);
  }

  DESTINATION initDESTINATION(DESTINATION iDESTINATION) {
    return iDESTINATION;
  }

  /**
   * For complex types with no content set here, print does nothing, yet printRESULT still calls it
   * for each such child.
   */
  void printDESTINATION(DESTINATION iDESTINATION) {
    return;
  }

  DOCTYPE createDOCTYPE(String name) {
    DOCTYPE iDOCTYPE = iRESULTSETFactory.createDOCTYPE(name);
    return initDOCTYPE(iDOCTYPE);
  }

  DOCTYPE initDOCTYPE(DOCTYPE iDOCTYPE) {
    return iDOCTYPE;
  }

  void printDOCTYPE(DOCTYPE iDOCTYPE) {
    return;
  }

  EFFECTIVEDATE initEFFECTIVEDATE(EFFECTIVEDATE iEFFECTIVEDATE) {
    iEFFECTIVEDATE.updateElementValue("EFFECTIVEDATE");
    return iEFFECTIVEDATE;
  }

  void printEFFECTIVEDATE(EFFECTIVEDATE iEFFECTIVEDATE) {
    System.out.println(iEFFECTIVEDATE.getElementValue());
    return;
  }

  ENTITLED createENTITLED(String name) {
    ENTITLED iENTITLED = iRESULTSETFactory.createENTITLED(name);
    return initENTITLED(iENTITLED);
  }

  ENTITLED initENTITLED(ENTITLED iENTITLED) {
    return iENTITLED;
  }

  void printENTITLED(ENTITLED iENTITLED) {
    return;
  }

  EXPIREDATE initEXPIREDATE(EXPIREDATE iEXPIREDATE) {
    iEXPIREDATE.updateElementValue("EXPIREDATE");
    return iEXPIREDATE;
  }

  void printEXPIREDATE(EXPIREDATE iEXPIREDATE) {
    System.out.println(iEXPIREDATE.getElementValue());
    return;
  }

  INDUSTRY createINDUSTRY(String name) {
    INDUSTRY iINDUSTRY = iRESULTSETFactory.createINDUSTRY(name);
    return initINDUSTRY(iINDUSTRY);
  }

  INDUSTRY initINDUSTRY(INDUSTRY iINDUSTRY) {
    return iINDUSTRY;
  }

  void printINDUSTRY(INDUSTRY iINDUSTRY) {
    return;
  }

  LANGUAGE initLANGUAGE(LANGUAGE iLANGUAGE) {
    iLANGUAGE.updateElementValue("LANGUAGE");
    return iLANGUAGE;
  }

  void printLANGUAGE(LANGUAGE iLANGUAGE) {
    System.out.println(iLANGUAGE.getElementValue());
    return;
  }

  MODDATE initMODDATE(MODDATE iMODDATE) {
    iMODDATE.updateElementValue("MODDATE");
    return iMODDATE;
  }

  void printMODDATE(MODDATE iMODDATE) {
    System.out.println(iMODDATE.getElementValue());
    return;
  }

  PROVIDERID createPROVIDERID(String name) {
    PROVIDERID iPROVIDERID = iRESULTSETFactory.createPROVIDERID(name);
    return initPROVIDERID(iPROVIDERID);
  }

  PROVIDERID initPROVIDERID(PROVIDERID iPROVIDERID) {
    return iPROVIDERID;
  }

  void printPROVIDERID(PROVIDERID iPROVIDERID) {
    return;
  }

  PROVIDERNAME createPROVIDERNAME(String name) {
    PROVIDERNAME iPROVIDERNAME = iRESULTSETFactory.createPROVIDERNAME(name);
    return initPROVIDERNAME(iPROVIDERNAME);
  }

  PROVIDERNAME initPROVIDERNAME(PROVIDERNAME iPROVIDERNAME) {
    return iPROVIDERNAME;
  }

  void printPROVIDERNAME(PROVIDERNAME iPROVIDERNAME) {
    return;
  }

  QUERYTRANSFORM createQUERYTRANSFORM(String name) {
    QUERYTRANSFORM iQUERYTRANSFORM = iRESULTSETFactory.createQUERYTRANSFORM(name);
    return initQUERYTRANSFORM(iQUERYTRANSFORM);
  }

  /**
   * Sets six string values, each to its setter's own name, so ACTION becomes "ACTION" and QUERY
   * becomes "QUERY".
   */
  QUERYTRANSFORM initQUERYTRANSFORM(QUERYTRANSFORM iQUERYTRANSFORM) {
    iQUERYTRANSFORM.setACTION("ACTION");
    iQUERYTRANSFORM.setCUSTOM("CUSTOM");
    iQUERYTRANSFORM.setMESSAGE("MESSAGE");
    iQUERYTRANSFORM.setMESSAGEID("MESSAGEID");
    iQUERYTRANSFORM.setNAME("NAME");
    iQUERYTRANSFORM.setQUERY("QUERY");
    return iQUERYTRANSFORM;
  }

  /**
   * Prints the six values in the order they were set, one per line: ACTION, CUSTOM, MESSAGE,
   * MESSAGEID, NAME, QUERY.
   */
  void printQUERYTRANSFORM(QUERYTRANSFORM iQUERYTRANSFORM) {
    System.out.println(iQUERYTRANSFORM.getACTION());
    System.out.println(iQUERYTRANSFORM.getCUSTOM());
    System.out.println(iQUERYTRANSFORM.getMESSAGE());
    System.out.println(iQUERYTRANSFORM.getMESSAGEID());
    System.out.println(iQUERYTRANSFORM.getNAME());
    System.out.println(iQUERYTRANSFORM.getQUERY());
    return;
  }

  QUERYTRANSFORMS createQUERYTRANSFORMS(String name) {
    QUERYTRANSFORMS iQUERYTRANSFORMS = iRESULTSETFactory.createQUERYTRANSFORMS(name);
    return initQUERYTRANSFORMS(iQUERYTRANSFORMS);
  }

  QUERYTRANSFORMS initQUERYTRANSFORMS(QUERYTRANSFORMS iQUERYTRANSFORMS) {
    // Stores a single QUERYTRANSFORM at index 0, built through createQUERYTRANSFORM so it already
    // holds its six values.
    iQUERYTRANSFORMS.setQUERYTRANSFORM(0, createQUERYTRANSFORM("QUERYTRANSFORM"));
    return iQUERYTRANSFORMS;
  }

  void printQUERYTRANSFORMS(QUERYTRANSFORMS iQUERYTRANSFORMS) {
    // Reads back only index 0, so any further entries in a loaded document are not printed.
    printQUERYTRANSFORM(iQUERYTRANSFORMS.getQUERYTRANSFORM(0));
    return;
  }

  RESULT createRESULT(String name) {
    RESULT iRESULT = iRESULTSETFactory.createRESULT(name);
    return initRESULT(iRESULT);
  }

  /**
   * Simple fields are set as strings equal to their setter's name, for example setTITLE gets
   * "TITLE". Complex children are built first through their own create methods and then attached.
   */
  RESULT initRESULT(RESULT iRESULT) {
    iRESULT.setTITLE("TITLE");
    iRESULT.setURL("URL");
    iRESULT.setSCORE("SCORE");
    iRESULT.setSIZE("SIZE");
    iRESULT.setDESCRIPTION("DESCRIPTION");
    iRESULT.setLANGUAGE("LANGUAGE");
    iRESULT.setDATE("DATE");
    iRESULT.setCATEGORY("CATEGORY");
    iRESULT.setDOCTYPE(createDOCTYPE("DOCTYPE"));
    iRESULT.setMODDATE("MODDATE");
    iRESULT.setTEASER(createTEASER("TEASER"));
    iRESULT.setENTITLED(createENTITLED("ENTITLED"));
    iRESULT.setTECHSUPPORT(createTECHSUPPORT("TECHSUPPORT"));
    iRESULT.setTSCATEGORY(createTSCATEGORY("TSCATEGORY"));
    iRESULT.setTSDOCTYPE(createTSDOCTYPE("TSDOCTYPE"));
    iRESULT.setDESTINATION(createDESTINATION("DESTINATION"));
    iRESULT.setPROVIDERNAME(createPROVIDERNAME("PROVIDERNAME"));
    iRESULT.setPROVIDERID(createPROVIDERID("PROVIDERID"));
    iRESULT.setINDUSTRY(createINDUSTRY("INDUSTRY"));
    iRESULT.setEFFECTIVEDATE("EFFECTIVEDATE");
    iRESULT.setEXPIREDATE("EXPIREDATE");
    iRESULT.setID("ID");
    return iRESULT;
  }

  /**
   * Follows the same field order as initRESULT. The twelve string fields are printed directly, and
   * the complex children go through print methods that output nothing, so a freshly built RESULT
   * prints 12 lines.
   */
  void printRESULT(RESULT iRESULT) {
    System.out.println(iRESULT.getTITLE());
    System.out.println(iRESULT.getURL());
    System.out.println(iRESULT.getSCORE());
    System.out.println(iRESULT.getSIZE());
    System.out.println(iRESULT.getDESCRIPTION());
    System.out.println(iRESULT.getLANGUAGE());
    System.out.println(iRESULT.getDATE());
    System.out.println(iRESULT.getCATEGORY());
    printDOCTYPE(iRESULT.getDOCTYPE());
    System.out.println(iRESULT.getMODDATE());
    printTEASER(iRESULT.getTEASER());
    printENTITLED(iRESULT.getENTITLED());
    printTECHSUPPORT(iRESULT.getTECHSUPPORT());
    printTSCATEGORY(iRESULT.getTSCATEGORY());
    printTSDOCTYPE(iRESULT.getTSDOCTYPE());
    printDESTINATION(iRESULT.getDESTINATION());
    printPROVIDERNAME(iRESULT.getPROVIDERNAME());
    printPROVIDERID(iRESULT.getPROVIDERID());
    printINDUSTRY(iRESULT.getINDUSTRY());
    System.out.println(iRESULT.getEFFECTIVEDATE());
    System.out.println(iRESULT.getEXPIREDATE());
    System.out.println(iRESULT.getID());
    return;
  }

  /**
   * Needs iRESULTSET to be set already. It attaches one QUERYTRANSFORMS child and one RESULT, then
   * sets 16 string values, each equal to its setter's name.
   */
  void createRESULTSET() {
    iRESULTSET.setQUERYTRANSFORMS(createQUERYTRANSFORMS("QUERYTRANSFORMS"));
    // Only index 0 is filled, so the sample holds exactly one result.
    iRESULTSET.setRESULT(0, createRESULT("RESULT"));
    iRESULTSET.setCATVERSION("CATVERSION");
    iRESULTSET.setDATABASE("DATABASE");
    iRESULTSET.setDOCVERSION("DOCVERSION");
    iRESULTSET.setFIRSTRESULT("FIRSTRESULT");
    iRESULTSET.setNUMRESULTS("NUMRESULTS");
    iRESULTSET.setSORT("SORT");
    iRESULTSET.setTIME("TIME");
    iRESULTSET.setTOTALHITS("TOTALHITS");
    iRESULTSET.setTSCATVERSION("TSCATVERSION");
    iRESULTSET.setTSDOCVERSION("TSDOCVERSION");
    iRESULTSET.setTSVERSION("TSVERSION");
    iRESULTSET.setUNIQUECATLIST("UNIQUECATLIST");
    iRESULTSET.setUNIQUEDOCLIST("UNIQUEDOCLIST");
    iRESULTSET.setUNIQUETSCATLIST("UNIQUETSCATLIST");
    iRESULTSET.setUNIQUETSDOCLIST("UNIQUETSDOCLIST");
    iRESULTSET.setUNIQUETSLIST("UNIQUETSLIST");
    return;
  }

  /**
   * For a document written by createNewInstance whose values load back unchanged, this prints 6
   * lines for the query transform, 12 for the result and 16 for the root values, 34 lines in all.
   */
  void printRESULTSET() {
    printQUERYTRANSFORMS(iRESULTSET.getQUERYTRANSFORMS());
    // Only the result at index 0 is printed, whatever count the loaded document holds.
    printRESULT(iRESULTSET.getRESULT(0));
    System.out.println(iRESULTSET.getCATVERSION());
    System.out.println(iRESULTSET.getDATABASE());
    System.out.println(iRESULTSET.getDOCVERSION());
    System.out.println(iRESULTSET.getFIRSTRESULT());
    System.out.println(iRESULTSET.getNUMRESULTS());
    System.out.println(iRESULTSET.getSORT());
    System.out.println(iRESULTSET.getTIME());
    System.out.println(iRESULTSET.getTOTALHITS());
    System.out.println(iRESULTSET.getTSCATVERSION());
    System.out.println(iRESULTSET.getTSDOCVERSION());
    System.out.println(iRESULTSET.getTSVERSION());
    System.out.println(iRESULTSET.getUNIQUECATLIST());
    System.out.println(iRESULTSET.getUNIQUEDOCLIST());
    System.out.println(iRESULTSET.getUNIQUETSCATLIST());
    System.out.println(iRESULTSET.getUNIQUETSDOCLIST());
    System.out.println(iRESULTSET.getUNIQUETSLIST());
    return;
  }

  SCORE initSCORE(SCORE iSCORE) {
    iSCORE.updateElementValue("SCORE");
    return iSCORE;
  }

  void printSCORE(SCORE iSCORE) {
    System.out.println(iSCORE.getElementValue());
    return;
  }

  SIZE initSIZE(SIZE iSIZE) {
    iSIZE.updateElementValue("SIZE");
    return iSIZE;
  }

  void printSIZE(SIZE iSIZE) {
    System.out.println(iSIZE.getElementValue());
    return;
  }

  TEASER createTEASER(String name) {
    TEASER iTEASER = iRESULTSETFactory.createTEASER(name);
    return initTEASER(iTEASER);
  }

  TEASER initTEASER(TEASER iTEASER) {
    return iTEASER;
  }

  void printTEASER(TEASER iTEASER) {
    return;
  }

  TECHSUPPORT createTECHSUPPORT(String name) {
    TECHSUPPORT iTECHSUPPORT = iRESULTSETFactory.createTECHSUPPORT(name);
    return initTECHSUPPORT(iTECHSUPPORT);
  }

  TECHSUPPORT initTECHSUPPORT(TECHSUPPORT iTECHSUPPORT) {
    return iTECHSUPPORT;
  }

  void printTECHSUPPORT(TECHSUPPORT iTECHSUPPORT) {
    return;
  }

  TITLE initTITLE(TITLE iTITLE) {
    iTITLE.updateElementValue("TITLE");
    return iTITLE;
  }

  void printTITLE(TITLE iTITLE) {
    System.out.println(iTITLE.getElementValue());
    return;
  }

  TSCATEGORY createTSCATEGORY(String name) {
    TSCATEGORY iTSCATEGORY = iRESULTSETFactory.createTSCATEGORY(name);
    return initTSCATEGORY(iTSCATEGORY);
  }

  TSCATEGORY initTSCATEGORY(TSCATEGORY iTSCATEGORY) {
    return iTSCATEGORY;
  }

  void printTSCATEGORY(TSCATEGORY iTSCATEGORY) {
    return;
  }

  TSDOCTYPE createTSDOCTYPE(String name) {
    TSDOCTYPE iTSDOCTYPE = iRESULTSETFactory.createTSDOCTYPE(name);
    return initTSDOCTYPE(iTSDOCTYPE);
  }

  TSDOCTYPE initTSDOCTYPE(TSDOCTYPE iTSDOCTYPE) {
    return iTSDOCTYPE;
  }

  void printTSDOCTYPE(TSDOCTYPE iTSDOCTYPE) {
    return;
  }

  URL initURL(URL iURL) {
    iURL.updateElementValue("URL");
    return iURL;
  }

  void printURL(URL iURL) {
    System.out.println(iURL.getElementValue());
    return;
  }

  /**
   * The factory is configured before the root is created, and save comes after createRESULTSET so
   * the saved file holds the filled-in values rather than an empty root.
   */
  void createNewInstance(String filename) {
    iRESULTSETFactory = new RESULTSETFactory();
    iRESULTSETFactory.setPackageName("com.ibm.esupport.client.search.fast.dom");
    iRESULTSETFactory.setDTDFileName("FAST_ResultSet.dtd");
    iRESULTSETFactory.setEncoding("UTF8");
    iRESULTSETFactory.setEncodingTag("utf-8");
    // Replaces any earlier root with a fresh one built through createRoot.
    iRESULTSET = iRESULTSETFactory.createRoot("RESULTSET");
    createRESULTSET();
    iRESULTSETFactory.save(filename);
    return;
  }

  /**
   * A new factory is made here with only the package name set. No DTD name or encoding is set
   * before loading.
   */
  void loadExistingInstance(String filename) {
    iRESULTSETFactory = new RESULTSETFactory();
    iRESULTSETFactory.setPackageName("com.ibm.esupport.client.search.fast.dom");
    // If the file cannot be opened, loadDocument returns null and iRESULTSET then holds null.
    iRESULTSET = iRESULTSETFactory.loadDocument(filename);
    printRESULTSET();
    return;
  }

  /**
   * Writes the sample and then reads the same path back, so the load step depends on the save
   * having produced that file.
   */
  public static void main(String[] args) {
    Sample sample = new Sample();
    sample.createNewInstance("D:/wsad/esupport/dev/eSC Multi-Search/FAST_ResultSetSample.xml");
    sample.loadExistingInstance("D:/wsad/esupport/dev/eSC Multi-Search/FAST_ResultSetSample.xml");
  }

}
