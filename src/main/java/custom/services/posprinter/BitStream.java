package custom.services.posprinter;

/**
 * A growable sequence of bits. size() counts bits; appendByte adds eight of them, the most
 * significant first.
 */
public class BitStream
{
	private boolean[] bits = new boolean[64];
	private int count = 0;

	public void appendByte(int value)
	{
		if (count + 8 > bits.length)
		{
			boolean[] grown = new boolean[Math.max(bits.length * 2, count + 8)];
			System.arraycopy(bits, 0, grown, 0, count);
			bits = grown;
		}
		for (int i = 7; i >= 0; i--)
			bits[count++] = ((value >> i) & 1) != 0;
	}

	public int size()
	{
		return count;
	}

	public int getBit(int index)
	{
		return bits[index] ? 1 : 0;
	}

	public void removeBit(int index)
	{
		System.arraycopy(bits, index + 1, bits, index, count - index - 1);
		count--;
	}
}
