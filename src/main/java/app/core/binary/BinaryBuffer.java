/*
 * Serializes values into a growing byte array and reads values back from the content it was built
 * with. Writes go to _output, which starts as a copy of that content, so toByteArray gives the
 * content followed by every later write. Reads go through _reader over the original array alone,
 * so they never see later writes. Numbers are big-endian as DataOutputStream writes them; e.g.
 * writeInteger(1) appends 00 00 00 01.
 */
package app.core.binary;

import app.io.binary.BinaryReader;
import app.io.binary.ValueSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads from the content it is made with and writes after it. A string is its UTF-8 length, -1
 * for null, then its bytes; a read past the end gives null.
 */
public final class BinaryBuffer implements BinaryReader, ValueSource
{
	private final ByteArrayOutputStream _output = new ByteArrayOutputStream();

	private final DataOutputStream _writer = new DataOutputStream(_output);

	private final DataInputStream _reader;

	public BinaryBuffer()
	{
		this(new byte[0]);
	}

	public BinaryBuffer(byte[] aContent)
	{
		_output.write(aContent, 0, aContent.length);
		_reader = new DataInputStream(new ByteArrayInputStream(aContent));
	}

	public final byte[] toByteArray()
	{
		return _output.toByteArray();
	}

	@Override
	public Integer readInteger()
	{
		try
		{
			return _reader.readInt();
		}
		catch(IOException e)
		{
			return null;
		}
	}

	@Override
	public Short readShort()
	{
		try
		{
			return _reader.readShort();
		}
		catch(IOException e)
		{
			return null;
		}
	}

	@Override
	public String readString()
	{
		// A null length (the content has ended) and -1 (a written null) both give null; e.g. the
		// bytes 00 00 00 02 68 69 read as "hi".
		Integer length = readInteger();
		if ((length == null) || (length < 0))
		{
			return null;
		}

		try
		{
			byte[] bytes = new byte[length];
			_reader.readFully(bytes);
			return new String(bytes, StandardCharsets.UTF_8);
		}
		catch(IOException e)
		{
			return null;
		}
	}

	@Override
	public void writeInteger(int n)
	{
		try
		{
			_writer.writeInt(n);
		}
		catch(IOException e)
		{
		}
	}

	@Override
	public void writeString(String str)
	{
		if (str == null)
		{
			writeInteger(-1);
			return;
		}

		// The length is the UTF-8 byte count, not the char count, so "é" is written with length 2.
		byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
		writeInteger(bytes.length);
		try
		{
			_writer.write(bytes);
		}
		catch(IOException e)
		{
		}
	}

	@Override
	public void writeShort(short s)
	{
		try
		{
			_writer.writeShort(s);
		}
		catch(IOException e)
		{
		}
	}
}
