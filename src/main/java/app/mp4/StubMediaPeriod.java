/*
 * Completes preparation at once by handing itself to the callback, then raises the stored
 * errorCode as InvalidQueueItemException whenever k() is checked. All other queries answer with
 * constants and a() does nothing, so the period never carries any data.
 */
package app.mp4;

import media.playback.InvalidQueueItemException;

// Media period that fails with the given error code once preparation is checked
public final class StubMediaPeriod
implements a4.d_2
{
    public final int errorCode;

    public StubMediaPeriod(int errorCode)
    {
        this.errorCode = errorCode;
    }

    @Override
    public final void m(a4.d_2.a_2 callback, long positionUs)
    {
        callback.a(this);
    }

    @Override
    public final void k()
    throws InvalidQueueItemException
    {
        throw new InvalidQueueItemException(errorCode);
    }

    @Override
    public final a4.l_2 b()
    {
        return a4.l_2.d;
    }

    @Override
    public final long n(m4.e_2[] selections, boolean[] mayRetainStreamFlags, a4.h_2[] streams, boolean[] streamResetFlags, long positionUs)
    {
        // Ignores its arrays, leaving streams unset, and returns the same constant as b(long) and
        // c().
        return -9223372036854775807L;
    }

    @Override
    public final boolean l(long positionUs)
    {
        return false;
    }

    @Override
    public final void a(long positionUs)
    {
    }

    @Override
    public final long b(long positionUs)
    {
        return -9223372036854775807L;
    }

    @Override
    public final long d()
    {
        return -1L;
    }

    @Override
    public final long c()
    {
        return -9223372036854775807L;
    }

    @Override
    public final long e()
    {
        return -1L;
    }
}
