/*
 * Converts an object to and from bytes by wrapping them in a BinaryBuffer, which serves as both
 * the reader and the writer for the subclass's abstract methods.
 */
package app.io.codec;

import app.core.binary.BinaryBuffer;
import app.io.binary.BinaryReader;
import app.io.binary.ValueSource;

import kotlin.jvm.internal.Intrinsics;

public abstract class BinarySerializable
        extends FieldCopyBase {
    public abstract boolean fromBinary(BinaryReader aReader);

    public boolean fromBinary(byte[] aContent) {
        Intrinsics.checkParameterIsNotNull(aContent, "aContent");
        return fromBinary(new BinaryBuffer(aContent));
    }

    public abstract void toBinary(ValueSource aSource);

    /**
     * Writes into a fresh empty buffer, so the bytes hold only this object's values.
     */
    public byte[] toBinary() {
        BinaryBuffer buffer = new BinaryBuffer();
        toBinary(buffer);
        return buffer.toByteArray();
    }
}
