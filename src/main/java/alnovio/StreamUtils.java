/*
 * Reads an input stream to its end into one byte array.
 */
package alnovio;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class StreamUtils {

	 static public byte[] readAllBytes(InputStream in, int chunkSize, int startSize)
	         throws IOException {
	             // chunkSize must be positive, because a read of zero bytes returns 0, never -1,
	             // and the loop would not end. The stream is not closed here.
	             byte[] tmp = new byte[chunkSize];
	             ByteArrayBuffer buffer = new ByteArrayBuffer(startSize);
	             int read = 0;
	             
	             while (read != -1) {
	                 read = in.read(tmp, 0, chunkSize);
	                 if (read != -1)
	                     buffer.append(tmp, 0, read);
	             }
	             
	             return buffer.toByteArray();
	         }
}
