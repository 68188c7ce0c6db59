package services;

/**
 * Stand-in for the Play services client's connection outcome handed to its callback adapter:
 * mode 0 asks for a connection to be made, any other mode carries a result to report.
 */
public class ConnectParams {
    public final int mode;

    public ConnectParams(int mode) {
        this.mode = mode;
    }
}
