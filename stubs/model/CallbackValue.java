// Stand-in for the static value a Lottie value callback returns (LottieValueCallback's value),
// as RequestTask's dead value-callback constructor receives it.
package model;

public class CallbackValue {
}
