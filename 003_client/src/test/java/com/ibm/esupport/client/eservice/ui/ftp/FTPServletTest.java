/*
 * Checks the FTP upload end to end against a local FTP server. start writes one small file under
 * target/ftp-send, starts the FTP server over target/ftp-home with the upload/na and upload/emea
 * folders, and starts the shipped web application. One test goes through the web form's /ftp.do
 * request, and the other calls FtpTransfer.putFile directly. Both tests then look for the sent
 * file on the FTP server's disk. The server, web app and source file are static and shared by both
 * tests, so stop tears them down once after all tests.
 */
package com.ibm.esupport.client.eservice.ui.ftp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.esupport.client.eservice.ftp.FtpTransfer;
import com.ibm.esupport.client.eservice.ftp.LocalFtpServer;
import com.ibm.esupport.client.ui_web.fw.WebAppRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class FTPServletTest {

	/**
	 * Root folder the FTP server serves from; the tests check uploads by looking for files below
	 * it.
	 */
	static File home = new File("target/ftp-home").getAbsoluteFile();
	/**
	 * The file name holds a space, and the assertions expect it stored as data_1.txt, with the
	 * space turned into an underscore.
	 */
	static File file = new File("target/ftp-send/data 1.txt").getAbsoluteFile();
	static FtpServer ftp;
	static WebAppRunner app;

	@BeforeClass
	public static void start() throws Exception {
		// Creates target/ftp-send first, because FileOutputStream does not create missing parent
		// folders.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write("collected data".getBytes("UTF-8"));
		out.close();
		// The upload/na and upload/emea folders must exist before the uploads, which write below
		// them.
		ftp = LocalFtpServer.start(home, new String[] { "upload/na", "upload/emea" });
		app = new WebAppRunner(WebAppRunner.SHIPPED_ROOT);
	}

	@AfterClass
	public static void stop() throws Exception {
		// Stops the web app before the FTP server, the reverse of the start order.
		app.stop();
		ftp.stop();
	}

	/**
	 * The file lands under the product's North America upload path in a folder named by the record
	 * number; without a password nothing is sent and the form says why.
	 */
	@Test
	public void uploadLandsUnderPathAndRecord() throws Exception {
		// Sends the form with the right password; the page must report the send, and the file must
		// sit in a folder named by the record number.
		String page = app.get(upload(LocalFtpServer.PASSWORD, "12345.001.000"));
		assertTrue(page, page.indexOf("The file was sent to") >= 0);
		assertTrue(new File(home, "upload/na/12345.001.000/data_1.txt").isFile());

		// An empty password must give the form's message and must not create the record folder at
		// all.
		page = app.get(upload("", "12345.002.000"));
		assertTrue(page.indexOf("Enter your password.") >= 0);
		assertFalse(new File(home, "upload/na/12345.002.000").exists());
	}

	/**
	 * The EMEA path makes no record folder and puts the record number in front of the file name.
	 */
	@Test
	public void emeaPathNamesFileByRecord() throws Exception {
		// Calls the transfer directly with the FTP server's user and password, target folder
		// /upload/emea and geography emea.
		String status = FtpTransfer.putFile(LocalFtpServer.USER, LocalFtpServer.PASSWORD, "127.0.0.1", "/upload/emea",
			"12345.003.000", file.getPath(), "emea", "WCT platform and editors");
		assertTrue(status, status.indexOf("as 12345.003.000.data_1.txt") >= 0);
		assertTrue(new File(home, "upload/emea/12345.003.000.data_1.txt").isFile());
		// No folder with the record's name may exist, since this path puts the record number into
		// the file name instead.
		assertFalse(new File(home, "upload/emea/12345.003.000").exists());
	}

	private static String upload(String password, String record) throws Exception {
		return "/ftp.do?userName=" + LocalFtpServer.USER + "&password=" + password + "&fileName="
			+ URLEncoder.encode(file.getPath(), "UTF-8") + "&pmrNo=" + record + "&geography=north_america"
			+ "&serverNameNA=127.0.0.1&serverNameEMEA=127.0.0.1&serverNameAP=127.0.0.1&ftpProducts=SAMPLE01";
	}
}
