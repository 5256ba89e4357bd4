/*
 * Immutable value holding one snapshot of install progress: status, downloaded and total byte
 * counts, error code and package name. The accessors return the fields unchanged. equals, hashCode
 * and toString all cover the same five fields, so two snapshots with equal fields compare equal
 * and hash alike.
 */
package app.install;

import com.google.android.play.core.install.InstallState;

public final class InstallStateImpl extends InstallState {
    public final int installErrorCode;
    public final int installStatus;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final String packageName;

    /**
     * The arguments are, in order, status, bytes downloaded, total bytes, error code and package
     * name. A null package name throws NullPointerException after the other fields have been
     * assigned.
     */
    public InstallStateImpl(int i, long j, long j2, int i2, String str) {
        this.installStatus = i;
        this.bytesDownloaded = j;
        this.totalBytesToDownload = j2;
        this.installErrorCode = i2;
        if (str != null) {
            this.packageName = str;
            return;
        }
        throw new NullPointerException("Null packageName");
    }

    @Override
    public final long bytesDownloaded() {
        return this.bytesDownloaded;
    }

    @Override
    public final int installErrorCode() {
        return this.installErrorCode;
    }

    @Override
    public final int installStatus() {
        return this.installStatus;
    }

    @Override
    public final String packageName() {
        return this.packageName;
    }

    @Override
    public final long totalBytesToDownload() {
        return this.totalBytesToDownload;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any InstallState is accepted and read through its accessors rather than its fields, so
        // another implementation holding the same values also compares equal.
        if (obj instanceof InstallState) {
            InstallState installState = (InstallState) obj;
            if (this.installStatus == installState.installStatus() && this.bytesDownloaded == installState.bytesDownloaded() && this.totalBytesToDownload == installState.totalBytesToDownload() && this.installErrorCode == installState.installErrorCode() && this.packageName.equals(installState.packageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field in turn is XORed into a running value that is then multiplied by 1000003.
        // Each long is first folded to an int by XORing its high and low 32 bits.
        int hashCode = (this.installStatus ^ 1000003) * 1000003;
        long j = this.bytesDownloaded;
        int i = (hashCode ^ ((int) (j ^ (j >>> 32)))) * 1000003;
        long j2 = this.totalBytesToDownload;
        return ((((i ^ ((int) ((j2 >>> 32) ^ j2))) * 1000003) ^ this.installErrorCode) * 1000003) ^ this.packageName.hashCode();
    }

    @Override
    public final String toString() {
        int i = this.installStatus;
        long j = this.bytesDownloaded;
        long j2 = this.totalBytesToDownload;
        int i2 = this.installErrorCode;
        String str = this.packageName;
        // The builder is presized to the package name length plus 176 and grows if the text is
        // longer.
        StringBuilder sb2 = new StringBuilder(str.length() + 176);
        sb2.append("InstallState{installStatus=");
        sb2.append(i);
        sb2.append(", bytesDownloaded=");
        sb2.append(j);
        sb2.append(", totalBytesToDownload=");
        sb2.append(j2);
        sb2.append(", installErrorCode=");
        sb2.append(i2);
        sb2.append(", packageName=");
        sb2.append(str);
        sb2.append("}");
        return sb2.toString();
    }
}
