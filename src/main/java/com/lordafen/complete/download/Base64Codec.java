/*
 * Encodes bytes into Base64-style text and decodes it back, using a 64-character alphabet built
 * once in the static block instead of the standard one, with 's' as the padding mark. encode packs
 * each 3 input bytes into four 6-bit indexes into encodeTable. decode first rebuilds the input
 * from the characters its filter keeps, then reverses the mapping through decodeTable, which the
 * static block fills as the inverse of encodeTable.
 */
package com.lordafen.complete.download;

public final class Base64Codec {
	/**
	 * Maps a 6-bit value (0..63) to its output character; 64 entries once the 's' marker is taken
	 * out.
	 */
	private static final byte[] encodeTable;
	/**
	 * Indexed by character code, 128 slots, and gives back the 6-bit value of each encodeTable
	 * character.
	 */
	private static final byte[] decodeTable;

	static {
		// allElements[] 为用于构建编码表的二维数组，其元素均为byte型一维数组
		final byte[][] allElements = new byte[5][13];
		final byte[] tableElements_symbols = new byte[] { '0', '8', '6', '3',
				'4', '9', '_', '-', '1', '2', '7', '5', '#' };
		final byte[] tableElements_AlphabetFirst = new byte[tableElements_symbols.length];
		for (int i = 0; i < tableElements_AlphabetFirst.length; i++) {
			// This row is 'A'..'M'; the next loop continues from 'N' to 'Z', and the lowercase
			// loops do the same with 'a'..'m' and 'n'..'z'.
			tableElements_AlphabetFirst[i] = (byte) (i + 'A');
		}
		final byte[] tableElements_AlphabetSecond = new byte[tableElements_AlphabetFirst.length];
		for (int i = 0; i < tableElements_AlphabetSecond.length; i++) {
			tableElements_AlphabetSecond[i] = (byte) (tableElements_AlphabetFirst[tableElements_AlphabetFirst.length - 1] + i + 1);
		}
		final byte[] tableElements_alphabetFirst = new byte[tableElements_AlphabetSecond.length];
		for (int i = 0; i < tableElements_alphabetFirst.length; i++) {
			tableElements_alphabetFirst[i] = (byte) (i + 'a');
		}
		final byte[] tableElements_alphabetSecond = new byte[tableElements_alphabetFirst.length];
		for (int i = 0; i < tableElements_alphabetFirst.length; i++) {
			tableElements_alphabetSecond[i] = (byte) (tableElements_alphabetFirst[tableElements_alphabetFirst.length - 1] + i + 1);
		}
		allElements[0] = tableElements_alphabetSecond;
		allElements[1] = tableElements_alphabetFirst;
		allElements[2] = tableElements_AlphabetSecond;
		allElements[3] = tableElements_AlphabetFirst;
		allElements[4] = tableElements_symbols;
		final byte symbol = (byte) 's'; //替换标志

		byte[] byteArray = new byte[allElements[0].length * allElements.length];
		int index = 0;

		// Reads the 5x13 grid column by column: i % 5 picks the row and i / 5 the column, so the
		// first entries are 'n', 'a', 'N', 'A', '0', and 's' (row 0, column 5) lands at i = 25.
		for (int i = 0; i < byteArray.length; i++) {
			// 按列交错提取各一维数组的元素，并记录替换标志的位置
			byteArray[i] = allElements[i % 5][i / 5];

			if (byteArray[i] == symbol) {
				index = i;
			}

		}
		// Dropping the single 's' leaves exactly 64 of the 65 grid entries, one per 6-bit value;
		// with index 25, the entries before it copy as is and the rest shift down by one.
		byte[] encodingTable = new byte[byteArray.length - 1];
		// 去掉替换标志，将其前后数据按顺序组装
		System.arraycopy(byteArray, 0, encodingTable, 0, index);
		System.arraycopy(byteArray, index + 1, encodingTable, index,
				encodingTable.length - index);
		encodeTable = encodingTable;
		// 64 << 1 gives 128 slots, enough to index by the ASCII code of any character in the
		// table.
		decodeTable = new byte[encodingTable.length << 1];
		for (int i = 0; i < encodeTable.length; i++) {
			decodeTable[encodeTable[i]] = (byte) i;
		}

	}

	// 编码
	public static byte[] encode(byte[] src) {

		// src must not be null; an empty input gives an empty array.
		int dataLength = src.length;

		int modlength = dataLength % 3;
		int FullLength = dataLength - modlength;
		byte[] dest;
		// Output holds four characters per started 3-byte group, e.g. 4 bytes give (4/3+1)*4 = 8
		// characters.
		if (modlength == 0) {
			dest = new byte[dataLength * 4 / 3];
		} else {
			dest = new byte[(dataLength / 3 + 1) * 4];
		}

		int destIndex = 0;
		for (int i = 0; i < FullLength; i = i + 3) {
			int data0 = src[i] & 0xff;
			int data1 = src[i + 1] & 0xff;
			int data2 = src[i + 2] & 0xff;

			// Splits 24 bits into four 6-bit indexes: the top 6 of data0, the low 2 of data0 with
			// the top 4 of data1, the low 4 of data1 with the top 2 of data2, then the low 6 of
			// data2.
			dest[destIndex] = encodeTable[(data0 >>> 2) & 0x3f];
			dest[destIndex + 1] = encodeTable[((data0 << 4) | (data1 >>> 4)) & 0x3f];
			dest[destIndex + 2] = encodeTable[((data1 << 2) | (data2 >>> 6)) & 0x3f];
			dest[destIndex + 3] = encodeTable[data2 & 0x3f];

			destIndex = destIndex + 4;

		}

		// One leftover byte yields two characters plus 'ss'; two leftover bytes yield three
		// characters plus 's'; decode sizes its output from these 's' positions.
		switch (modlength) {
		case 1:
			int data0 = src[src.length - 1] & 0xff;
			dest[dest.length - 4] = encodeTable[(data0 >>> 2) & 0x3f];
			dest[dest.length - 3] = encodeTable[(data0 << 4) & 0x3f];
			dest[dest.length - 2] = 's';
			dest[dest.length - 1] = 's';
			break;
		case 2:
			int data1 = src[src.length - 2] & 0xff;
			data0 = src[src.length - 1] & 0xff;
			dest[dest.length - 4] = encodeTable[(data1 >>> 2) & 0x3f];
			dest[dest.length - 3] = encodeTable[((data1 << 4) | (data0 >>> 4)) & 0x3f];
			dest[dest.length - 2] = encodeTable[(data0 << 2) & 0x3f];
			dest[dest.length - 1] = 's';
			break;
		default:
			break;
		}
		return dest;
	}

	// 解码
	public static byte[] decode(String str) { // 过滤输入字符
		// Keeps 's' and characters whose code, cast to byte, lies in 0..127 and whose decodeTable
		// entry is not -1; any other character is left out.
		StringBuffer test = new StringBuffer();
		int len = str.length();
		boolean keep = false;
		for (int i = 0; i < len; i++) {
			byte current = (byte) str.charAt(i);

			if (current == 's') {
				keep = true;
			} else if ((current < 0 || current >= 128) == false) {
				boolean invalid = false;
				invalid =  decodeTable[current] == -1;
				if (invalid == false) {
					keep = true;
				} else {
					keep = false;
				}
			} else {
				keep = false;
			}
			if (keep) {
				test.append(str.charAt(i));
			}
		}
		str = test.toString();

		byte[] dest;
		// With 'ss' the last group holds one byte, e.g. 8 characters give (8/4-1)*3+1 = 4 bytes;
		// with one 's' it holds two, otherwise three. The filtered text needs at least 2
		// characters or charAt fails.
		if (str.charAt(str.length() - 2) == 's') {
			dest = new byte[(str.length() / 4 - 1) * 3 + 1];
		} else if (str.charAt(str.length() - 1) == 's') {
			dest = new byte[(str.length() / 4 - 1) * 3 + 2];
		} else {
			dest = new byte[str.length() / 4 * 3];
		}
		int dataIndex = 0;
		// Stops before the last group, which is decoded below because it may carry padding.
		for (int i = 0; i < str.length() - 4; i = i + 4) {
			int data0 = decodeTable[str.charAt(i)];
			int data1 = decodeTable[str.charAt(i + 1)];
			int data2 = decodeTable[str.charAt(i + 2)];
			int data3 = decodeTable[str.charAt(i + 3)];

			// Reverses the 6-bit split; the byte cast drops any bits shifted above the low 8.
			dest[dataIndex] = (byte) ((data0 << 2) | (data1 >> 4));
			dest[dataIndex + 1] = (byte) ((data1 << 4) | (data2 >> 2));
			dest[dataIndex + 2] = (byte) ((data2 << 6) | (data3));
			dataIndex = dataIndex + 3;
		}
		int data0;
		// Last group: 'ss' gives one byte from two characters, one 's' gives two bytes from three,
		// and no padding gives three bytes from all four.
		if (str.charAt(str.length() - 2) == 's') {
			data0 = decodeTable[str.charAt(str.length() - 4)];
			int data1 = decodeTable[str.charAt(str.length() - 3)];
			dest[dest.length - 1] = (byte) ((data1 >> 4) | (data0 << 2));
		} else if (str.charAt(str.length() - 1) == 's') {
			data0 = decodeTable[str.charAt(str.length() - 4)];
			int data1 = decodeTable[str.charAt(str.length() - 3)];
			int data2 = decodeTable[str.charAt(str.length() - 2)];

			dest[dest.length - 2] = (byte) ((data0 << 2) | (data1 >> 4));
			dest[dest.length - 1] = (byte) ((data2 >> 2) | (data1 << 4));
		} else {
			data0 = decodeTable[str.charAt(str.length() - 4)];
			int data1 = decodeTable[str.charAt(str.length() - 3)];
			int data2 = decodeTable[str.charAt(str.length() - 2)];
			int data3 = decodeTable[str.charAt(str.length() - 1)];

			dest[dest.length - 3] = (byte) ((data0 << 2) | (data1 >> 4));
			dest[dest.length - 2] = (byte) ((data1 << 4) | (data2 >> 2));
			dest[dest.length - 1] = (byte) ((data3) | (data2 << 6));
		}

		return dest;
	}

}
