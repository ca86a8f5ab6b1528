package custom.services.posprinter;

import java.util.Vector;

/**
 * Collects command bytes as a list of byte arrays. length always equals the total bytes in chunks,
 * and toByteArray sizes its result from it.
 */
public class CommandBuffer
{

    Vector chunks;
    int length;

    public CommandBuffer()
    {
        chunks = null;
        length = 0;
        chunks = new Vector();
        length = 0;
    }

    public CommandBuffer(byte abyte0[])
    {
        chunks = null;
        length = 0;
        chunks = new Vector();
        length = 0;
        addBytes(abyte0);
    }

    public byte[] toByteArray()
    {
        byte abyte0[] = new byte[length];
        int j = 0;
        for (int i = 0; i < chunks.size(); i++)
        {
            byte abyte1[] = (byte[])chunks.elementAt(i);
            for (int k = 0; k < abyte1.length; k++)
                abyte0[j++] = abyte1[k];

        }

        return abyte0;
    }

    public void insertBytesAfter(int i, byte abyte0[])
    {
        Vector vector = new Vector();
        for (int j = 0; j <= i; j++)
            vector.addElement(chunks.elementAt(j));

        for (int k = 0; k < abyte0.length; k++)
            vector.addElement(new byte[] {abyte0[k]});

        for (int l = i + 1; l < chunks.size(); l++)
            vector.addElement(chunks.elementAt(l));

        length += abyte0.length;
        chunks = vector;
    }

    public void addByte(byte byte0)
    {
        byte abyte0[] = new byte[1];
        abyte0[0] = byte0;
        chunks.addElement(abyte0);
        length++;
    }

    public void addBytes(byte abyte0[])
    {
        // Null is ignored. The array is stored by reference, so changing it later changes the
        // output.
        if (abyte0 != null)
        {
            chunks.addElement(abyte0);
            length += abyte0.length;
        }
    }

    public void addUnsignedByte(int i)
    {
        // Values above 255 are dropped silently. Negative values are cast directly, so -1 adds
        // 0xFF.
        if (i > 255)
            return;
        byte byte0;
        // For example, 200 becomes 200-256 = -56, bit pattern 0xC8.
        if (i > 127)
            byte0 = (byte)(i - 256);
        else
            byte0 = (byte)i;
        addByte(byte0);
    }

    public void addChar(char c)
    {
        char ac[] = new char[1];
        ac[0] = c;
        String s = new String(ac);
        byte abyte0[] = s.getBytes();
        addBytes(abyte0);
    }

    public void addString(String s)
    {
        byte abyte0[] = s.getBytes();
        addBytes(abyte0);
    }

    public void addBuffer(CommandBuffer commandbuffer)
    {
        // Copies the other buffer's bytes as they are now; later additions to it are not
        // reflected.
        byte abyte0[] = commandbuffer.toByteArray();
        addBytes(abyte0);
    }

    public int size()
    {
        return length;
    }
}
