package com.ibm.esupport.client.eservice.ftp;

import com.ibm.esupport.client.Attributes;
import com.ibm.esupport.client.eservice.ResourceHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

/**
 * FtpTransfer
 *
 * This class is used to transfer files to the specified server in the specified
 * directory.
 *
 */
public class FtpTransfer {

    private static Logger logger = null;
    private static String BUNDLENAME = "com.ibm.esupport.client.eservice.eservice";

    private static ResourceHandler resourceHdler;
    static Class transferClass;
    static {
     Class cls = transferClass;
     if (cls == null) {
         try {
             cls = transferClass = Class.forName("com.ibm.esupport.client.eservice.ftp.FtpTransfer");
           } catch (ClassNotFoundException e) {
                                 throw new NoClassDefFoundError(e.getMessage());
           }
        }
        logger   = Logger.getLogger( cls.getName() );
    }
    public FtpTransfer() {
           this.resourceHdler = new ResourceHandler(BUNDLENAME);
    }

    /**
     * FTP transfer
     *
     * @param username user name
     * @param password password
     * @param server ftp server
     * @param subDir subdirectory under the server
     * @param filename name of the file to be transfered
     */
    public static String putFile(String username, String password, String server,
                               String subDir, String pmrno, String filename, String geo) {
        FTPClient ftp = new FTPClient();
        if( filename == null ) {
            logger.error(getResourceHdler().getMessage("FTP_INVALID_FILE", filename));
            return null;
        }
        File test = new File(filename);
        if( !test.exists() ) {
            logger.error(getResourceHdler().getMessage("FTP_INVALID_FILE",filename));
            return null;
        }
        try {
            ftp.connect(server);
            logger.info(getResourceHdler().getMessage("FTP_CONNECTED",
                       server, ftp.getReplyString()));
            int reply = ftp.getReplyCode();
            if( !FTPReply.isPositiveCompletion(reply) ) {
                ftp.disconnect();
                logger.error(getResourceHdler().getMessage("FTP_CON_REFUSED", server));
                return null;
            } else if ( ftp.login(username, password) ) {
                    if( !ftp.changeWorkingDirectory(subDir) ) {
                        logger.error(getResourceHdler().getMessage("FTP_SUBDIR", subDir));
                        return getResourceHdler().getMessage("FTP_SUBDIR", subDir);
                    }
                    //dont do pmrcreation/chdir if EMEA
                    if( (geo.compareTo("EMEA") != 0) && (pmrno != null)) {
                        if( !ftp.makeDirectory(pmrno)) {
                            logger.info(getResourceHdler().getMessage("FTP_CREATE_DIR", pmrno));
                        }
                        if( !ftp.changeWorkingDirectory(pmrno) ) {
                            logger.error(getResourceHdler().getMessage("FTP_SUBDIR", pmrno));
                            return getResourceHdler().getMessage("FTP_SUBDIR", pmrno);
                        }
                    }
                    logger.info(getResourceHdler().getMessage("FTP_WDIR", ftp.printWorkingDirectory()));
                    if( (geo.compareTo("EMEA") != 0) && !ftp.setFileTransferMode(FTP.STREAM_TRANSFER_MODE) ) {
                        logger.info(getResourceHdler().getMessage("FTP_MODE"));
                        return getResourceHdler().getMessage("FTP_MODE");
                    }
                    if( !ftp.setFileType(FTP.BINARY_FILE_TYPE) ) {
                        logger.info(getResourceHdler().getMessage("FTP_TYPE"));
                        return getResourceHdler().getMessage("FTP_TYPE");
                    } else {
                        FileInputStream fis = new FileInputStream(filename);
                        int index = filename.lastIndexOf('\\');
                        String fname = filename.substring(index + 1);
                        if (geo.compareTo("EMEA") == 0 ){
                            if(pmrno.startsWith("PMRID")) {
                               fname = Attributes.PMR_ID + "." + fname;
                            }else {
                               fname = pmrno + "." + fname;
                            }
                        }
                        if ( !ftp.storeFile(fname, fis) ) {
                            logger.info(getResourceHdler().getMessage("FTP_FAILED_PUT",fname));
                            ftp.disconnect();
                            fis.close();
                            return getResourceHdler().getMessage("FTP_FAILED_PUT", fname);
                        }
                        ftp.disconnect();
                        fis.close();
                        if (geo.compareTo("EMEA") == 0 ){
                               return getResourceHdler().getMessage("FTP_SUCCESS_EMEA", server + subDir, fname);
                        }else{
                               return getResourceHdler().getMessage("FTP_SUCCESS", server + subDir + "/" + pmrno + "/" + fname);
                        }
                    }
            } else {
                logger.error(getResourceHdler().getMessage("FTP_NO_LOGIN", server));
                ftp.disconnect();
                return null;
            }
        } catch(ConnectException ce) {
            if ( ftp.isConnected()) {
                try {
                    ftp.disconnect();
                    logger.error("ConnectionException: ", ce);
                    return null;
                } catch( IOException ex) {
                    logger.error("IOException: ", ex);
                }
            }
            logger.error(getResourceHdler().getMessage("FTP_CON_REFUSED", server));
            logger.error("ConnectionException: ", ce);
            return null;

        } catch (IOException e) {
            if ( ftp.isConnected() ) {
                try {
                    ftp.disconnect();
                    logger.error("IOException: ", e);
                    return null;
                } catch( IOException ex) {
                    logger.error("IOException: ", ex);
                }
            }
            logger.error(getResourceHdler().getMessage("FTP_NO_CON", server));
            logger.error("IOException: ", e);
            return null;
        }
    }

   /**
    * Returns the shared resource handler, or a new one if none has been set.
    *
    * @return The bundle value
    */
     public static ResourceHandler getResourceHdler() {
        if(resourceHdler == null)
        {
          return new ResourceHandler(BUNDLENAME);
        }
        else
        {
          return resourceHdler;
        }
    }
}
