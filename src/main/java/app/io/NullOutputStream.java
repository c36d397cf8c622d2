package app.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that writes nothing.
 */
public final class NullOutputStream extends OutputStream {
    /**
     * Discards every byte; write never throws.
     */
    @Override
    public void write(int b) throws IOException {
    }
}
