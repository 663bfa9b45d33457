/*
 * Declares reads of integer, short and string values from a binary source.
 */
package app.io.binary;

public abstract interface BinaryReader {
    public abstract Integer readInteger();

    public abstract Short readShort();

    public abstract String readString();
}
