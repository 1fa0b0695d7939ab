package com.prilaria.office.texteditor.manager;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads a large text file (UTF-8) in blocks, so it is never held in memory whole:
 * initBufferFromFile finds where each block starts, getBlockTextFromFile reads one block, and
 * loadBuffer keeps one block loaded. A block ends at the first line end after BLOCK_SIZE bytes
 * (or at a character start after twice that, for a very long line).
 */
public class TextBufferManager {

	public static final int BLOCK_SIZE = 64 * 1024;

	/** A4 page in points, the page the text is laid out on for printing. */
	public int SIZE_PRINT_STANDARDWIDTH = 595;
	public int SIZE_PRINT_STANDARDHEIGHT = 842;

	private String mFilePath;
	private final ArrayList<Long> mBlockStarts = new ArrayList<>();
	private long mFileLength;
	/**
	 * volatile, so setStopFlag(true) from another thread is seen by the scanning loop.
	 */
	private volatile boolean mStop;

	/**
	 * -1 means no block is loaded. mLoadedText is then null.
	 */
	private int mLoadedBlock = -1;
	private String mLoadedText;

	public TextBufferManager(String filePath) {
		mFilePath = filePath;
	}

	/**
	 * Scans the file for its blocks; false if it cannot be read or setStopFlag(true) stopped it.
	 */
	public boolean initBufferFromFile(String filePath) {
		mFilePath = filePath;
		mBlockStarts.clear();
		mLoadedBlock = -1;
		mLoadedText = null;
		mStop = false;
		long pos = 0;
		long blockStart = 0;
		// The first block always starts at 0, so even an empty file has one block.
		mBlockStarts.add(0L);
		try (InputStream in = new BufferedInputStream(new FileInputStream(filePath))) {
			int prev = -1;
			for (int b; (b = in.read()) != -1; pos++) {
				if (mStop)
					return false;
				long size = pos - blockStart;
				// A block splits once it holds BLOCK_SIZE bytes and the previous byte was '\n'. A
				// line end at byte 65 600 starts the next block at 65 601. With no line end, it
				// splits from 2 * BLOCK_SIZE at the first byte that is not a UTF-8 continuation
				// byte (10xxxxxx).
				if (size >= BLOCK_SIZE && (prev == '\n' || (size >= 2 * BLOCK_SIZE && (b & 0xC0) != 0x80))) {
					mBlockStarts.add(pos);
					blockStart = pos;
				}
				prev = b;
			}
		} catch (IOException e) {
			// After a read error no block starts are kept, and getBlockCount() is 0.
			mBlockStarts.clear();
			return false;
		}
		// mFileLength is only set by a complete scan. It ends the last block.
		mFileLength = pos;
		return true;
	}

	public void setStopFlag(boolean stop) {
		mStop = stop;
	}

	public int getBlockCount() {
		return mBlockStarts.size();
	}

	/**
	 * The text of block pos (0 = first); null outside the blocks or if the file cannot be read.
	 */
	public String getBlockTextFromFile(int pos) {
		// The loaded block is answered from memory without reading the file.
		if (pos == mLoadedBlock)
			return mLoadedText;
		if (pos < 0 || pos >= mBlockStarts.size())
			return null;
		long start = mBlockStarts.get(pos);
		long end = pos + 1 < mBlockStarts.size() ? mBlockStarts.get(pos + 1) : mFileLength;
		// A block holds at most 2 * BLOCK_SIZE plus three continuation bytes (131 075), so the int
		// cast keeps its size.
		byte[] bytes = new byte[(int) (end - start)];
		try (RandomAccessFile file = new RandomAccessFile(mFilePath, "r")) {
			file.seek(start);
			file.readFully(bytes);
		} catch (IOException e) {
			return null;
		}
		// Blocks start at line ends or character starts, so decoding one alone splits no UTF-8
		// character.
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/**
	 * Loads block pos into the buffer, in place of the block loaded before.
	 */
	public void loadBuffer(int pos) {
		String text = getBlockTextFromFile(pos);
		// A failed read unloads the buffer, so old text never answers for pos.
		mLoadedBlock = text == null ? -1 : pos;
		mLoadedText = text;
	}
}
