// Stand-in for the Samsung Analytics SDK's user-agreement type (the SDK is served by no
// registry): whoever implements it says whether the user agreed to error logs.
package agreement;

public interface AgreementProvider {
    boolean isErrorLogAgreed();
}
