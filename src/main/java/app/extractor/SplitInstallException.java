package app.extractor;

import common.StatusException;

/** Exception type used by split install APIs. */
public final class SplitInstallException extends StatusException {

   /**
    * errorCode is kept apart from statusCode, which goes to the superclass with the message.
    */
   public final int errorCode;

   /**
    * Bytes already downloaded when the error was raised.
    */
   public final long bytesDownloaded;

   public final String detail;

   /** Creates a new SplitInstallException instance. */
   public SplitInstallException(
       int statusCode, String errorMessage, int errorCode, long bytesDownloaded, String detail) {
      super(statusCode, errorMessage);
    this.errorCode = errorCode;
    this.bytesDownloaded = bytesDownloaded;
    this.detail = detail;
   }
}
