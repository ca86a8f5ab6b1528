/*
 * Builds a byte sequence from appended arrays or single bytes kept as separate chunks in a Vector,
 * with a running byte count so toByteArray can allocate once and copy the chunks in order.
 */
package custom.services.posprinter;

import java.util.Vector;

public class CommandBuffer
{

    Vector chunks;
    int length;

    public CommandBuffer()
    {
        chunks = new Vector();
        length = 0;
    }

    public CommandBuffer(byte data[])
    {
        chunks = new Vector();
        length = 0;
        addBytes(data);
    }

    public byte[] toByteArray()
    {
        byte result[] = new byte[length];
        int pos = 0;
        for (int i = 0; i < chunks.size(); i++)
        {
            byte chunk[] = (byte[])chunks.elementAt(i);
            for (int k = 0; k < chunk.length; k++)
                result[pos++] = chunk[k];

        }

        return result;
    }

    /**
     * index counts chunks, not bytes, and -1 puts the new bytes first: with chunks [AB][C] and
     * index 0, inserting XY gives [AB][X][Y][C].
     */
    public void insertBytesAfter(int index, byte data[])
    {
        Vector vector = new Vector();
        for (int j = 0; j <= index; j++)
            vector.addElement(chunks.elementAt(j));

        for (int k = 0; k < data.length; k++)
            vector.addElement(new byte[] {data[k]});

        for (int l = index + 1; l < chunks.size(); l++)
            vector.addElement(chunks.elementAt(l));

        length += data.length;
        chunks = vector;
    }

    public void addByte(byte value)
    {
        chunks.addElement(new byte[] {value});
        length++;
    }

    public void addBytes(byte data[])
    {
        if (data != null)
        {
            // The array is kept by reference, so later changes to it show up in toByteArray.
            chunks.addElement(data);
            length += data.length;
        }
    }

    /**
     * Values above 255 are dropped; 128 to 255 wrap to negative bytes, for example 200 becomes
     * -56.
     */
    public void addUnsignedByte(int value)
    {
        if (value > 255)
            return;
        byte b;
        if (value > 127)
            b = (byte)(value - 256);
        else
            b = (byte)value;
        addByte(b);
    }

    /**
     * Both addChar and addString use the platform default charset, so one char may add several
     * bytes.
     */
    public void addChar(char c)
    {
        addBytes(String.valueOf(c).getBytes());
    }

    public void addString(String s)
    {
        addBytes(s.getBytes());
    }

    public void addBuffer(CommandBuffer commandbuffer)
    {
        addBytes(commandbuffer.toByteArray());
    }

    public int size()
    {
        return length;
    }
}
