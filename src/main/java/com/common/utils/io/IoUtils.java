/*
 * Reads a whole byte stream into a String, decoding it with the named charset in 1024-char chunks.
 */
package com.common.utils.io;

import com.common.utils.CloseUtils;
import com.common.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IoUtils {
	private static final String TAG = "IoUtils";

	public static String readStreamToString(InputStream input, String encoding) {
		StringBuffer output = new StringBuffer();
		InputStreamReader isr = null;
		BufferedReader bufferedReader = null;
		try {
			isr = new InputStreamReader(input, encoding);
			bufferedReader = new BufferedReader(isr);
			char[] buf = new char[1024];
			for (int n = 0; (n = bufferedReader.read(buf, 0, buf.length)) != -1;) {
				output.append(buf, 0, n);
			}
		} catch (IOException e) {
			// A read error, or an encoding name the platform does not know, lands here, and the
			// text gathered so far is returned, possibly empty.
			e.printStackTrace();
			Logger.d(TAG, "IoUtils=>inputStream2String");
		} finally {
			// Closing the readers also closes the input stream that was passed in.
			CloseUtils.close(isr, bufferedReader);
		}
		return output.toString();

	}
}
