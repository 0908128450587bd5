/*
 * Uploads one local file to an FTP server through Apache Commons Net and returns a status string.
 * The steps run in a fixed order: check the local file, connect, check the reply, log in, change
 * into the subdirectory, optionally create and enter a per-PMR directory, set mode and type, clean
 * the remote name, store, and disconnect. One fixed server name and one fixed product name switch
 * to a second layout with no PMR directory, where the PMR number prefixes the file name instead. A
 * null return means the failure was only logged, while a non-null string may be either a success
 * or a failure message.
 */
package com.ibm.esupport.client.eservice.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpTransfer {

	private static Logger logger = Logger.getLogger(FtpTransfer.class.getName());
	private static String BUNDLENAME = "com.ibm.esupport.client.eservice.ftp.eservice";
	private static ResourceHandler resourceHdler = null;

	/**
	 * Each construction replaces the class-wide handler; the static putFile methods build their
	 * own local handler and do not read this field.
	 */
	public FtpTransfer(){
		resourceHdler = new ResourceHandler(BUNDLENAME);	
	}

	/**
	 * The older actions' form, which names no product.
	 */
	public static String putFile(String userName, String password, String serverName, String subdirName, String pmrNo, String fileName, String location) {
		// An empty product name never equals the special product name, so with this form only the
		// server name chooses the layout.
		return putFile(userName, password, serverName, subdirName, pmrNo, fileName, location, "");
	}

	/**
	 * Returns null for a missing file, a refused connection, a failed login or an I/O error, and a
	 * localized message for success or for a failed directory, mode, type or store step.
	 */
	public static String putFile(String userName, String password, String serverName, String subdirName, String pmrNo, String fileName, String location, String productName) {

		ResourceHandler resourceHandler = new ResourceHandler(BUNDLENAME);
		// These checks run before any network work, so a bad path never opens a connection.
		if (fileName == null) {
			logger.severe(resourceHandler.getMessage("FTP_INVALID_FILE", fileName));
			return null;
		}
		File test = new File (fileName);
		if (test.exists() == false) {
			logger.severe(resourceHandler.getMessage("FTP_INVALID_FILE", fileName));
			return null;
		}
		FTPClient ftp = new FTPClient();
		FileInputStream fis = null;
		try	{
			ftp.connect(serverName);
			logger.info(resourceHandler.getMessage("FTP_CONNECTED", serverName, ftp.getReplyString()));
			int reply = ftp.getReplyCode();
			// After connect() the server greeting must be a positive completion; otherwise the
			// client disconnects without logging in.
			if(!FTPReply.isPositiveCompletion(reply))  {
				ftp.disconnect();
				logger.severe(resourceHandler.getMessage("FTP_CON_REFUSED", serverName));
				return null;
			}
			if(!ftp.login(userName, password)){
				logger.severe(resourceHandler.getMessage("FTP_NO_LOGIN", serverName));
				ftp.disconnect();
				return null;
			}

			// The subdirectory is resolved from the login directory, and the call fails if it does
			// not exist.
			if (!ftp.changeWorkingDirectory(subdirName)) {
				ftp.disconnect();
				return resourceHandler.getMessage("FTP_SUBDIR", subdirName);
			}

			// Creating the PMR directory may fail harmlessly; only the following change into it
			// decides success. With a null pmrNo the file goes straight into the subdirectory.
			if (serverName.compareTo("ftp.region.example") != 0 && productName.compareTo("WCT platform and editors") != 0) {
				if (pmrNo != null) {
					if (!ftp.makeDirectory(pmrNo)) {
						logger.info(resourceHandler.getMessage("FTP_CREATE_DIR", pmrNo));
					}
					if (!ftp.changeWorkingDirectory(pmrNo)) {
						ftp.disconnect();
						return resourceHandler.getMessage("FTP_SUBDIR", pmrNo);
					}
				}
			}		
			logger.info(resourceHandler.getMessage("FTP_WDIR", ftp.printWorkingDirectory()));

			// Stream mode is requested for every server except the special one.
			if (serverName.compareTo("ftp.region.example") != 0) {
				if (!ftp.setFileTransferMode(FTP.STREAM_TRANSFER_MODE)) {
					ftp.disconnect();
					return resourceHandler.getMessage("FTP_MODE");
				}
			}

			// Binary type stores the bytes unchanged rather than converting line endings as ASCII
			// mode would.
			if (!ftp.setFileType(FTP.BINARY_FILE_TYPE)) {
				ftp.disconnect();
				return resourceHandler.getMessage("FTP_TYPE");
			}

			fis = new FileInputStream(fileName);
			// Only File.separator is searched; with no match, index + 1 is 0 and the whole name is
			// kept. For "/tmp/a b.zip" on a Unix-like system this gives "a b.zip".
			int index = fileName.lastIndexOf(File.separator);
			String fname = fileName.substring(index+1);

			// In the second layout the PMR number becomes a prefix, so pmrNo "12345" turns "a.zip"
			// into "12345.a.zip".
			if (serverName.compareTo("ftp.region.example") == 0 || productName.compareTo("WCT platform and editors") == 0) {	
				fname = pmrNo + "." + fname;
			}
			// Each listed character becomes an underscore and dots are kept, so "log (1).txt"
			// becomes "log__1_.txt".
			if (fname.indexOf(',') != -1) {
				fname = fname.replace(',', '_');
			}
			if (fname.indexOf(' ') != -1) {
				fname = fname.replace(' ', '_');
			}
			if (fname.indexOf('?') != -1) {
				fname = fname.replace('?', '_');
			}
			if (fname.indexOf('/') != -1) {
				fname = fname.replace('/', '_');
			}
			if (fname.indexOf('\\') != -1) {
				fname = fname.replace('\\', '_');
			}
			if (fname.indexOf('%') != -1) {
				fname = fname.replace('%', '_');
			}
			if (fname.indexOf('$') != -1) {
				fname = fname.replace('$', '_');
			}
			if (fname.indexOf('&') != -1) {
				fname = fname.replace('&', '_');
			}
			if (fname.indexOf('^') != -1) {
				fname = fname.replace('^', '_');
			}
			if (fname.indexOf('*') != -1) {
				fname = fname.replace('*', '_');
			}
			if (fname.indexOf('(') != -1) {
				fname = fname.replace('(', '_');
			}
			if (fname.indexOf(')') != -1) {
				fname = fname.replace(')', '_');
			}
			if (fname.indexOf('+') != -1) {
				fname = fname.replace('+', '_');
			}
			if (fname.indexOf('=') != -1) {
				fname = fname.replace('=', '_');
			}
			if (fname.indexOf('~') != -1) {
				fname = fname.replace('~', '_');
			}
			if (fname.indexOf(';') != -1) {
				fname = fname.replace(';', '_');
			}
			if (fname.indexOf(':') != -1) {
				fname = fname.replace(':', '_');
			}
			if (fname.indexOf('`') != -1) {
				fname = fname.replace('`', '_');
			}
			if (fname.indexOf('[') != -1) {
				fname = fname.replace('[', '_');
			}
			if (fname.indexOf(']') != -1) {
				fname = fname.replace(']', '_');
			}
			if (fname.indexOf('{') != -1) {
				fname = fname.replace('{', '_');
			}
			if (fname.indexOf('}') != -1) {
				fname = fname.replace('}', '_');
			}

			// The connection and the stream are both closed on this path, because the catch blocks
			// below run only on exceptions.
			if(!ftp.storeFile(fname, fis)) {
				ftp.disconnect();
				fis.close();
				return resourceHandler.getMessage("FTP_FAILED_PUT", fname);
			}

			ftp.disconnect();
			fis.close();
			// Only the first layout's message includes the PMR directory; serverName and
			// subdirName are joined with no separator between them.
			if (serverName.compareTo("ftp.region.example") != 0 && productName.compareTo("WCT platform and editors") != 0) {
				return resourceHandler.getMessage("FTP_SUCCESS", serverName+subdirName+"/"+pmrNo+"/"+fname);

			}
			else {
				return resourceHandler.getMessage("FTP_SUCCESS_EMEA", serverName+subdirName, fname);
			}

		} catch(ConnectException ce) {  
			// When the socket is still open it is closed and only the exception is logged; the
			// refused message below is logged only when it was never connected or closing failed.
			if(ftp.isConnected()) {
				try	{
					ftp.disconnect();
					logger.log(Level.SEVERE, "ConnectionException: ", ce);
					return null;
				} catch(IOException f) {
					logger.log(Level.SEVERE, "IOException: ", f);
				}
			}
			logger.severe(resourceHandler.getMessage("FTP_CON_REFUSED", serverName));
			logger.log(Level.SEVERE, "ConnectionException: ", ce);
			return null;
		} catch(IOException e) {
			try	{
				if (fis != null) fis.close();
			} catch(IOException f) {
				logger.log(Level.SEVERE, "IOException: ", f);
			}
			if(ftp.isConnected()) {
				try	{
					ftp.disconnect();
					logger.log(Level.SEVERE, "IOException: ", e);
					return null;
				} catch(IOException f) {
					logger.log(Level.SEVERE, "IOException: ", f);
				}
			}
			logger.severe(resourceHandler.getMessage("FTP_NO_CON", serverName));
			logger.log(Level.SEVERE, "IOException: ", e);
			return null;
		} 
	}
}
