/*
 * When enabled, messages go through Logger's normal log path; otherwise each goes straight to
 * logDirect.
 */
package unnamed;

public final class FilteredLogger extends Logger {
    public final boolean enabled;

    public FilteredLogger(LogConfig logConfig, boolean z) {
        super(logConfig);
        this.enabled = z;
    }

    @Override // unnamed.Logger
    public final void log(String str) {
        if (this.enabled) {
            super.log(str);
        } else {
            logDirect(str);
        }
    }
}
