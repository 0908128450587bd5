package com.ibm.esupport.client.eservice.ftp;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * The FTP server for runs and tests (Apache FtpServer) on 127.0.0.1:21, the port FtpTransfer
 * connects to, with the user tester (password secret) who may write in its home folder.
 */
public class LocalFtpServer {

	public static final String USER = "tester";
	public static final String PASSWORD = "secret";

	/**
	 * Starts the server over the home folder, first making the given folders under it.
	 */
	public static FtpServer start(File home, String[] folders) throws Exception {
		for (int i = 0; i < folders.length; i++) new File(home, folders[i]).mkdirs();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASSWORD);
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(Collections.singletonList((Authority) new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	/**
	 * Arguments: the home folder, then the folders to make under it. Runs until stopped.
	 */
	public static void main(String[] args) throws Exception {
		File home = new File(args[0]).getAbsoluteFile();
		String[] folders = new String[args.length - 1];
		System.arraycopy(args, 1, folders, 0, folders.length);
		start(home, folders);
		System.out.println("FTP server on 127.0.0.1:21, user " + USER + ", password " + PASSWORD + ", home " + home);
		Thread.sleep(Long.MAX_VALUE);
	}
}
