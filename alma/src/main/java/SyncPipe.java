import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a child process's stream to one of ours until the stream ends.
 */
public class SyncPipe implements Runnable {
	private final InputStream in;
	private final OutputStream out;

	public SyncPipe(InputStream in, OutputStream out) {
		this.in = in;
		this.out = out;
	}

	public void run() {
		try {
			// This blocks until the input ends. An I/O error ends the copy, and neither stream is
			// closed here.
			in.transferTo(out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
