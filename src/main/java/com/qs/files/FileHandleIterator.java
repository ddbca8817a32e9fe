package com.qs.files;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;

/**
 * 
 * 1.文件迭代器
 */
public class FileHandleIterator implements Iterator<String> {
    private String line;
    private final BufferedReader bufferedReader;

    public FileHandleIterator(FileHandle file) throws FileNotFoundException {
        bufferedReader = file.reader(8192);
    }


    /**
     * Reads the next line on each call, so call it once before each next. The reader is closed at
     * end of input, and on a read error, which is thrown as a GdxRuntimeException.
     */
    public boolean hasNext() {
    	boolean has = false;
    	try {
			line = bufferedReader.readLine();
			has = line != null;
			if(!has)bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
			StreamUtils.closeQuietly(bufferedReader);
			throw new GdxRuntimeException(e);
		}
        return has;
    }

    /**
     * Returns the line read by the last hasNext, without advancing.
     */
    public String next() {
        return line;
    }

}
