/*
 * Makes a COSDictionary whose overridden mutators (bulk add, remove, clear and the typed and
 * untyped setters) all throw UnsupportedOperationException, so its entries can't be changed
 * through these calls while inherited read methods keep working. Each override is final, so a
 * subclass can't restore writing. Only the methods declared here are blocked; inherited methods
 * that are not overridden keep their superclass behaviour.
 */
package encoding;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

/**
 * Read-only variant: every modifying call throws {@link UnsupportedOperationException}.
 */
public final class ReadOnlyVisitor extends COSDictionary {

    /**
     * Rejects the merge without looking at the argument, so a null or empty dictionary throws as
     * well.
     */
    @Override
    public final void addAll(COSDictionary nested) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void removeItem(COSName key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setBoolean(COSName key, boolean value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setBoolean(String key, boolean value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setFloat(COSName key, float value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setInt(COSName key, int value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setItem(COSName key, COSBase value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setItem(COSName key, COSObjectable value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setLong(COSName key, long value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setString(COSName key, String value) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws like the mutators, although it is not marked as an override.
     */
    public final void visitEnd() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setName(COSName key, String value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
