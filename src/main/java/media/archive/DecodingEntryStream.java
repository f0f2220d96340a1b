/*
 * Reads an entry in two phases: the first readEntry call reads the local header, and later calls
 * read only data.
 */
package media.archive;

import java.io.IOException;

import org.apache.commons.logging.LogFactory;
import wq.ByteRingBuffer;
import app.logging.CommonUtil;

public abstract class DecodingEntryStream extends PushbackEntryStream {

    public DecodingEntryStream(ByteRingBuffer inputStream) {
        super(inputStream);
        LogFactory.getLog(DecodingEntryStream.class);
    }

    public final int readEntry(CommonUtil util) throws IOException {
        int n;
        if (!headerRead) {
            n = readLocalHeader(util);
            headerRead = true;
        } else {
            n = 0;
        }

        // A nonzero header result is returned as is, and no data is read on that call.
        if (n == 0)
            n = readData(util);
        return n;
    }
}
