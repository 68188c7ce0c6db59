package V1;

/**
 * Stand-in for a Google measurement SDK component that the app host holds (obfuscated name
 * kept; nothing in the app reaches it).
 */
public class Z0_2 {
}
