package com.ibm.esupport.client;

import java.io.File;
import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.PropertyConfigurator;

public class InitLog4j extends HttpServlet implements Servlet {

	public InitLog4j() {
		super();
	}

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
	}

	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
	}

	/**
	 * Configures log4j from the file named by the "log4j-init-file" init parameter,
	 * resolved against the web application root.
	 */
	@Override
	public void init() {
		String prefix =  getServletContext().getRealPath("/");
		String file =
			getInitParameter("log4j-init-file");
		// if the log4j-init-file is not set,
		// then no point in trying
		if (file != null) {
			if( !(prefix.endsWith(File.separator) || prefix.endsWith("/") || prefix.endsWith("\\"))){
				PropertyConfigurator.configure( new StringBuffer(prefix).append(File.separator).append(file).toString());
			}
			else
				PropertyConfigurator.configure( new StringBuffer(prefix).append(file).toString());
		}
	}
}
