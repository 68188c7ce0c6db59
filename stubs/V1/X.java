package V1;

/**
 * Stand-in for the Google measurement SDK's Install Referrer client (obfuscated name kept;
 * nothing in the app reaches it): a is the host and b the bound referrer service.
 */
public class X {
    public final f0_2 a;
    public t1_2 b;

    public X(f0_2 a) {
        this.a = a;
    }
}
