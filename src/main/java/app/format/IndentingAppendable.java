/*
 * Wraps another Appendable and puts two spaces before every line written through it, forwarding
 * each character to the target. The atLineStart flag carries over between calls, so the indent is
 * written just before a line's first character rather than right after the newline that ends the
 * line before it.
 */
package app.format;

import java.io.IOException;

public final class IndentingAppendable implements Appendable {
    /**
     * True when the next character begins a line; it starts true so the very first write is
     * indented.
     */
    public boolean atLineStart;
    public final Appendable target;

    @Override // java.lang.Appendable
    public Appendable append(char c) throws IOException {
        if (this.atLineStart) {
            this.atLineStart = false;
            this.target.append("  ");
        }
        // Remembering the newline holds back the indent until more text arrives, so no trailing
        // spaces follow the last line.
        this.atLineStart = c == '\n';
        this.target.append(c);
        return this;
    }

    @Override // java.lang.Appendable
    public Appendable append(CharSequence charSequence) throws IOException {
        if (charSequence == null) {
            charSequence = "";
        }
        append(charSequence, 0, charSequence.length());
        return this;
    }

    @Override // java.lang.Appendable
    public Appendable append(CharSequence charSequence, int start, int end) throws IOException {
        boolean z = false;
        if (charSequence == null) {
            charSequence = "";
        }
        if (this.atLineStart) {
            this.atLineStart = false;
            this.target.append("  ");
        }
        // For "a\nb\n" written at line start the output is "  a\n  b\n" and the flag ends true, so
        // the indent for the final newline waits for the next write.
        if (charSequence.length() > 0 && charSequence.charAt(end - 1) == '\n') {
            z = true;
        }
        this.atLineStart = z;
        for (int k = start; k < end; k++) {
            this.target.append(charSequence.charAt(k));
            // A newline inside the range starts a line that is indented at once
            if (charSequence.charAt(k) == '\n' && k < end - 1) {
                this.target.append("  ");
            }
        }
        return this;
    }

    public IndentingAppendable(Appendable appendable) {
        this.atLineStart = true;
        this.target = appendable;
    }
}
