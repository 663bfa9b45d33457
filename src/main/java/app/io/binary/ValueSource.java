package app.io.binary;

/**
 * Looks up stored values by an int, short or name key.
 */
public abstract interface ValueSource {
    public abstract Object lookupByInt(int n);

    public abstract Object lookupByName(String str);

    public abstract Object lookupByShort(short s);
}
