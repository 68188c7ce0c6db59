package app.text;

import app.encoding.StringEncoder;

/**
 * Declares no members of its own; everything comes from StringEncoder.
 */
public abstract class TextBase extends StringEncoder {
}
