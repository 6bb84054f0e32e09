/*
 * Stream helpers: one copies until end of stream, the other closes a stream and only logs close
 * errors.
 */
package com.library.utils.io;

import com.library.utils.debug.Debug;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流操作工具类
 */
public class IOUtils {

	private static final int BUFFER_SIZE = 8192;

	/** 把输入流全部写入输出流 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		int read;
		// read returns -1 at the end; the caller closes both streams.
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		out.flush();
	}

	/** 关闭流 */
	public static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				// A close failure is only logged, never thrown.
				Debug.e(e);
			}
		}
	}

}
