package encoding;

import common.ObjectValue;

/**
 * Read-only variant: every modifying call throws {@link UnsupportedOperationException}.
 */
public final class ReadOnlyVisitor extends Dictionary {

    /**
     * Every override is final and throws, so subclasses cannot turn writes back on.
     */
    @Override
    public final void visitDocument(Dictionary nested) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void visitBlock(Key key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void visitFlag(Key key, boolean value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void visitNamedFlag(String key, boolean value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void visitFloat(Key key, float value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void visitInt(Key key, int value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void visitObject(Key key, AccountType value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void visitRange(Key key, ObjectValue value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void visitLong(Key key, long value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void visitString(Key key, String value) {
        throw new UnsupportedOperationException();
    }

    /**
     * Even ending a visit throws, so an instance cannot be handed to any code that drives a full
     * visit sequence.
     */
    @Override
    public final void visitEnd() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void visitName(Key key, String value) {
        throw new UnsupportedOperationException();
    }

    /**
     * Clearing counts as a modification and is rejected like the visit calls.
     */
    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
