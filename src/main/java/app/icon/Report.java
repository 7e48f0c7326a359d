/*
 * Value type that pairs an ok flag with a reasons list, with equals, hashCode and toString all
 * built from both fields. The hash is 31 times the flag's hash plus the list's hash. For example,
 * ok=true with reasons [a] prints Report(ok=true, reasons=[a]).
 */
package app.icon;

import java.util.List;

public final class Report {

    public final boolean ok;

    public final Object reasons;

    public Report(boolean ok, List reasons) {
        this.ok = ok;
        this.reasons = reasons;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Report) {
                Report report = (Report) other;
                if (this.ok == report.ok && this.reasons.equals(report.reasons)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Boolean.hashCode(this.ok) * 31;
        return this.reasons.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "Report(ok=" + this.ok + ", reasons=" + this.reasons + ")";
    }
}
