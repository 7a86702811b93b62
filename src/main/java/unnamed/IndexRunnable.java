package unnamed;

public final class IndexRunnable
implements Runnable
{
    public final byte kind;
    public final Object owner;
    public final int index;

    public IndexRunnable(Object owner, int index, byte kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run()
    {
        final byte kind = this.kind;
        final int idx = this.index;
        final Object owner = this.owner;
        final a50 obj;
        switch (kind)
        {
            case 0:
                obj = (a50) ((s40) owner).h;
                // A null h makes this a no-op.
                if (obj != null)
                {
                    obj.N(idx);
                    break;
                }
                break;
            default:
                ((com.google.android.material.datepicker.f)owner).k0.k0(idx);
                break;
        }
    }
}
