package app.instanceid;

/**
 * Failed request that carries an error code.
 */
public final class CodedRequestException extends Exception
{
  /**
   * sendRequest falls back to intent delivery only when this code is 4.
   */
  public final int errorCode;

  public CodedRequestException( String message, int errorCode )
  {
    super( message );
    this.errorCode = errorCode;
  }
}
