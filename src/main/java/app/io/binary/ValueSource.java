package app.io.binary;

/**
 * Writes typed values in order, the twin of BinaryReader; values are read back in the same order.
 */
public abstract interface ValueSource {
    public abstract void writeInteger(int n);

    public abstract void writeString(String str);

    public abstract void writeShort(short s);
}
